/*
 * Inflates the reminder layout into itself. It binds a content text and a head image from a
 * UserPush and drives a RippleBackground. setRemindViewData starts the ripple and
 * stopRippleAnimation stops it. FloatRemindViewManager calls the first on show and the second
 * whenever it hides the view.
 */
package com.ixtelin.floatview;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.widget.RippleBackground;

public class FloatRemindView extends LinearLayout {


    private BCBaseActivity context;
    private LinearLayout ll_float_remind_view;
    private ImageView iv_float_remind_head;
    private TextView tv_float_remind_content;
    private RippleBackground rb_float_remind_ripplr;
    public FloatRemindView(BCBaseActivity context)
    {
        super(context);

        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.float_remind_view, this);
        ll_float_remind_view = (LinearLayout) this.findViewById(ViewIds.ll_float_remind_view);
        iv_float_remind_head = (ImageView) this.findViewById(ViewIds.iv_float_remind_head);
        tv_float_remind_content = (TextView) this.findViewById(ViewIds.tv_float_remind_content);
        rb_float_remind_ripplr = (RippleBackground) this.findViewById(ViewIds.rb_float_remind_ripplr);

    }


    /**
     * data must be non-null; when the push has no Image, the earlier head image stays. Each call
     * restarts the ripple.
     */
    public void setRemindViewData(UserPush data,String content)
    {
        tv_float_remind_content.setText(content);
        Image image=data.getImage();
        if (image!=null){
            ImageLoader.getInstance().displayImage(context, iv_float_remind_head, image.getThumbnailUrl());
        }
        // The null check covers a layout with no ripple view, in which case findViewById returned
        // null.
        if (rb_float_remind_ripplr!=null){
            rb_float_remind_ripplr.startRippleAnimation();
        }
    }

    /**
     * The manager calls this each time the view is hidden, either by remove or by the 15 s timer.
     */
    public void stopRippleAnimation()
    {
        if (rb_float_remind_ripplr!=null){
            rb_float_remind_ripplr.stopRippleAnimation();
        }
    }



}
