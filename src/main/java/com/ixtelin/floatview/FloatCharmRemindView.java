/*
 * Inflates the charm-reminder layout into itself and keeps references to its head image, content
 * text and button. It starts a scale animation on the button as soon as it is built.
 * FloatCharmRemindViewManager creates it hidden and fills it through setCharmRemindViewData on
 * each show.
 */
package com.ixtelin.floatview;

import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.AnimRes;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

public class FloatCharmRemindView extends LinearLayout{


    /**
     * Held so ImageLoader can be given the activity when the head image loads.
     */
    private BCBaseActivity context;

    private RelativeLayout rv_float_charm_remind_view;
    private ImageView iv_float_remind_head;
    private TextView tv_float_remind_content;
    private TextView tv_float_remind_btn;
    public FloatCharmRemindView(BCBaseActivity context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.float_charm_remind_view, this);
        rv_float_charm_remind_view = (RelativeLayout) this.findViewById(ViewIds.rv_float_charm_remind_view);
        iv_float_remind_head = (ImageView) this.findViewById(ViewIds.iv_float_charm_remind_head);
        tv_float_remind_content = (TextView) this.findViewById(ViewIds.tv_float_charm_remind_content);
        tv_float_remind_btn = (TextView) this.findViewById(ViewIds.tv_float_charm_remind_btn);

        // REVERSE only changes playback if the animation repeats, and the repeat count comes from
        // the loaded resource because it is not set here.
        final Animation pulseAnimation= AnimationUtils.loadAnimation(context, AnimRes.head_scale);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        tv_float_remind_btn.startAnimation(pulseAnimation);

    }

    /**
     * Sets the text immediately. The head image loads only when the push has an Image; otherwise
     * the previous image stays in place. data must be non-null because getImage is called on it.
     */
    public void setCharmRemindViewData(UserPush data,String content)
    {
        tv_float_remind_content.setText(content);
        Image image=data.getImage();
        if (image!=null){
            ImageLoader.getInstance().displayImage(context, iv_float_remind_head, image.getThumbnailUrl());
        }
    }
}
