/*
 * Shows a push as a card inflated from a layout resource into this LinearLayout, with a line of
 * text and a thumbnail loaded from the push's image.
 */
package com.ixtelin.floatview;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

public class FloatSuperLikeView extends LinearLayout {
    private LinearLayout float_super_like_view;
    private ImageView iv_float_super_like_icon;
    private TextView tv_float_super_like_content;
    private ObjectAnimator objectAnimator;

    public FloatSuperLikeView(BCBaseActivity context) {
        super(context);
        // Inflating with this as root attaches the layout's views as children, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(LayoutIds.float_super_like_view, this);
        float_super_like_view = (LinearLayout) findViewById(ViewIds.float_super_like_view);
        iv_float_super_like_icon = (ImageView) findViewById(ViewIds.iv_float_super_like_icon);
        tv_float_super_like_content = (TextView) findViewById(ViewIds.tv_float_super_like_content);
    }

    /**
     * The text is always replaced. The icon is reloaded only when both pushData and its image are
     * non-null; otherwise the previous icon stays.
     */
    public void setSpuerLikeContent(BCBaseActivity activity, UserPush pushData, String text) {

        tv_float_super_like_content.setText(text);

        if (pushData != null) {
            Image image = pushData.getImage();
            if (image != null) {
                ImageLoader.getInstance().displayImage(activity, iv_float_super_like_icon, image.getThumbnailUrl());

            }
        }
    }
}
