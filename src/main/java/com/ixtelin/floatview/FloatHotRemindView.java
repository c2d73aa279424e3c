/*
 * Inflates the hot-reminder layout into itself. It fills the HTML text, head image and gift image
 * from a HotRemind. FloatHotRemindViewManager creates it hidden and calls setHotRemindViewData on
 * each show.
 */
package com.ixtelin.floatview;

import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.HotRemind;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

public class FloatHotRemindView extends LinearLayout{

    /**
     * Passed to ImageLoader for both image loads.
     */
    private BCBaseActivity context;
    private ImageView iv_float_remind_head,iv_float_remind_gift;
    private TextView tv_float_remind_content;
    public FloatHotRemindView(BCBaseActivity context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.float_hot_remind_view, this);
        iv_float_remind_head = (ImageView) this.findViewById(ViewIds.iv_float_hot_remind_head);
        tv_float_remind_content = (TextView) this.findViewById(ViewIds.tv_float_hot_remind_content);
        iv_float_remind_gift = (ImageView) this.findViewById(ViewIds.iv_float_hot_remind_gift);

    }

    /**
     * 设置热心提示框显示内容
     */
    public void setHotRemindViewData(HotRemind data)
    {
        // A null HotRemind leaves the previous content in place. Html.fromHtml turns markup in the
        // text into styled text, so tags are not shown literally.
        if (data!=null){
            tv_float_remind_content.setText(Html.fromHtml(data.getText()));
            ImageLoader.getInstance().displayImage(context, iv_float_remind_head, data.getImageUrl());
            ImageLoader.getInstance().displayImage(context, iv_float_remind_gift, data.getGiftUrl());

        }

    }
}
