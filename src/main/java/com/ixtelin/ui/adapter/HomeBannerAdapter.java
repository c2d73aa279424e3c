/*
 * Binds users to home banner pages: each page shows the user's head image, nickname and age, and
 * starts the page's pulse, frame and ripple animations. A tap on the voice area asks the
 * HomeActivity to start a video chat with that user. A tap on the head image logs a statistics
 * event and opens the user's space. The user list, mDatas, belongs to the banner base class, and
 * this adapter reads it here only for the count.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.text.InputUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.ViewAnimationHelper;
import com.ixtelin.widget.RippleBackground;
import com.ixtelin.widget.banner.adapter.BannerAdapter;

public class HomeBannerAdapter extends BannerAdapter<UserBase, HomeBannerAdapter.BannerViewHolder> {

    private HomeActivity mContext;

    public HomeBannerAdapter(HomeActivity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages rather than throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    //must implements
    @Override
    public void onBindView(BannerViewHolder holder, UserBase data, int position, int pageSize) {

        // Animations start on every bind, before the null check, so they run even for a page whose
        // data is null.
        ViewAnimationHelper.getInstance().startPulse(holder.iv_banner_item_photo_voice);
        ViewAnimationHelper.getInstance().setFrameAnimation(holder.time_imageView, 1);
        ViewAnimationHelper.getInstance().setRippleState(holder.rippleBackground, 1);
        if (data != null) {
            Image image = data.getImage();
            if (image != null) {
                String headImageUrlThumbnails = image.getImageUrl();

                // Falls back to the thumbnail when the full image URL is blank; the thumbnail is
                // used as it is, even if it is blank too.
                if (InputUtils.isBlankText(headImageUrlThumbnails)) {
                    headImageUrlThumbnails = image.getThumbnailUrl();
                }
                ImageLoader.getInstance().displayImage(mContext, holder.home_banner_item_head_im, headImageUrlThumbnails, 10);
            }
            holder.tv_banner_item_nick_1.setText(data.getNickName());
            holder.yf_grid_item_age.setText(String.valueOf(data.getAge()));
            // Listeners are replaced on each bind and capture that bind's data, so a recycled
            // holder acts on the user it now shows.
            holder.rv_banner_item_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null) {
                        mContext.videoChatLaunchApply(data, 2, 1);
                    }
                }
            });
            holder.home_banner_item_head_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null && mContext != null) {
                        StatisticsManager.getInstance().onEvent("HomeClickUserInfo");
                        mContext.jumpUserSpace(data, 0);
                    }
                }
            });
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), LayoutIds.home_banner_layout, null);
        // -1 is MATCH_PARENT in both directions; the view was inflated without a parent, so it has
        // no layout params of its own otherwise.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new BannerViewHolder(view);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView time_imageView;
        ImageView iv_banner_item_photo_voice;
        ImageView home_banner_item_head_im;
        TextView tv_banner_item_nick_1;
        RelativeLayout rv_banner_item_voice;
        TextView home_banner_item_marker_tv;
        RippleBackground rippleBackground;
        TextView yf_grid_item_age;

        /**
         * Views are looked up once here, so each bind only sets data.
         */
        BannerViewHolder(View view) {
            super(view);
            time_imageView = (ImageView) view.findViewById(ViewIds.home_banner_itme_time_im);
            iv_banner_item_photo_voice = (ImageView) view.findViewById(ViewIds.iv_banner_item_photo_voice);
            home_banner_item_head_im = (ImageView) view.findViewById(ViewIds.home_banner_item_head_im);
            tv_banner_item_nick_1 = (TextView) view.findViewById(ViewIds.tv_banner_item_nick_1);
            rv_banner_item_voice = (RelativeLayout) view.findViewById(ViewIds.rv_banner_item_voice);
            home_banner_item_marker_tv = (TextView) view.findViewById(ViewIds.home_banner_item_marker_tv);
            rippleBackground = (RippleBackground) view.findViewById(ViewIds.rb_banner_ripplr);
            yf_grid_item_age = (TextView) view.findViewById(ViewIds.yf_grid_item_age);
        }
    }
}
