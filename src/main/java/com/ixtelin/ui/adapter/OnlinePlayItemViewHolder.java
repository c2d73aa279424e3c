/*
 * Holds the three views of an online-play image tile, found once from the inflated item view. The
 * adapter can then resize the container and toggle the image and play icon on each bind without
 * repeating the lookups.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixtelin.ViewIds;
import com.ixtelin.ui.adapter.viewholder.BaseViewHolder;

public class OnlinePlayItemViewHolder extends BaseViewHolder {

    public ImageView imageView;
    public ImageView playImage;

    public RelativeLayout itemLayout;

    public OnlinePlayItemViewHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(ViewIds.iv_online_play_image_item);
        imageView = itemView.findViewById(ViewIds.iv_online_play_image_item_view);
        playImage = itemView.findViewById(ViewIds.iv_online_play_image_item_play);
    }
}
