/*
 * Inflates the super-light layout into itself and keeps references to its container, icon and
 * content text. setSpuerLightContent sets only the content text, and the icon keeps whatever the
 * layout defines.
 */
package com.ixtelin.floatview;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.ui.BCBaseActivity;

/**
 * 超级灯牌秀场信息
 */
public class FloatSuperLightView extends LinearLayout {
    private LinearLayout float_super_light_view;
    private ImageView iv_float_super_light_icon;
    private TextView tv_float_super_light_content;


    public FloatSuperLightView(BCBaseActivity context)
    {
        super(context);

        LayoutInflater.from(context).inflate(LayoutIds.float_super_light_view, this);
        float_super_light_view = (LinearLayout) this.findViewById(ViewIds.float_super_light_view);
        iv_float_super_light_icon = (ImageView) this.findViewById(ViewIds.iv_float_super_light_icon);
        tv_float_super_light_content = (TextView) this.findViewById(ViewIds.tv_float_super_light_content);

    }

    public void setSpuerLightContent(BCBaseActivity context,UserPush data, String content)
    {
        // Replaces the text each call.
        tv_float_super_light_content.setText(content);
    }

}
