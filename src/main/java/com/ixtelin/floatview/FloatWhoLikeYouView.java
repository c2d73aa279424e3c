/*
 * Shows a text line and a picture from an Image model in a card inflated from a layout resource
 * into this LinearLayout. The manager reaches this card's heart and counter views by id to animate
 * them.
 */
package com.ixtelin.floatview;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.AppLog;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

public class FloatWhoLikeYouView extends LinearLayout {
    private RelativeLayout rv_float_who_like_you_view;
    private TextView tv_float_who_like_you_content;
    /**
     * Kept so the image loader can be given the activity after construction.
     */
    private BCBaseActivity context;
    private final ImageView mImgPairLove;
    private ImageView mImgLoveYou;
    private LinearLayout mLinLoveNum;

    public FloatWhoLikeYouView(BCBaseActivity context) {
        super(context);
        this.context = context;
        // Inflating with this as root adds the layout's views as children, so the lookups below
        // resolve against them.
        LayoutInflater.from(context).inflate(LayoutIds.float_who_like_you_view, this);

        rv_float_who_like_you_view = (RelativeLayout) findViewById(ViewIds.rv_float_charm_remind_view);
        tv_float_who_like_you_content = (TextView) findViewById(ViewIds.tv_float_who_like_content);
        mImgPairLove = (ImageView) findViewById(ViewIds.img_pair_love);
        mImgLoveYou = (ImageView) findViewById(ViewIds.img_love_you);
        mLinLoveNum = (LinearLayout) findViewById(ViewIds.lin_love_num);
    }

    public void setWhoLikeYouViewData(String text) {
        this.tv_float_who_like_you_content.setText(text);
    }

    /**
     * Uses the thumbnail URL if it is non-null and otherwise falls back to the full image URL. A
     * null Image leaves the current picture unchanged.
     */
    public void setWhoLikeYouViewImg(Image pushData) {
        if (pushData != null) {
            String imgUrl = null;
            if (pushData.getThumbnailUrl() != null) {
                imgUrl = pushData.getThumbnailUrl();


            } else {
                imgUrl = pushData.getImageUrl();

            }
            // Logs the chosen URL before loading, even when both URLs were null.
            AppLog.infoWithTag("Test","thumbnailUrl:"+imgUrl);
            ImageLoader.getInstance().displayImage(context, mImgLoveYou, imgUrl);
        }
    }
}
