/*
 * Binds a list of OnlinePlayMedia entries to image tiles in a RecyclerView. Each tile loads the
 * entry's image URL and shows a play icon only when the entry's type equals 1. The constructor
 * decides once whether the list holds exactly one entry. onCreateViewHolder uses that decision to
 * resize the tile, and only in the single case, from the stored screen width minus a margin that
 * depends on whether this is a details page. The list is kept by reference, so later size changes
 * do not revisit the single/multiple decision.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.AppPreferences;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.OnlinePlayMedia;
import com.ixtelin.util.ImageLoader;

import java.util.List;

public class OnlinePlayItemImageAdapter extends BaseRecyclerAdapter {
    private List<OnlinePlayMedia> mlist;
    /**
     * Defaults to true, so a null or empty list keeps it true; only a list of two or more entries
     * sets it false.
     */
    private boolean isSingle = true;
    private boolean isDetailsPage = false;

    public OnlinePlayItemImageAdapter(List<OnlinePlayMedia> mlist, boolean isDetailsPage) {
        this.mlist = mlist;
        this.isDetailsPage = isDetailsPage;
        if (mlist != null && mlist.size() != 0) {
            if (mlist.size() == 1) {
                isSingle = true;
            } else {
                isSingle = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is not reached for it.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mlist == null || mlist.size() <= 0) {
            return;
        }
        OnlinePlayItemViewHolder onlinePlayItemViewHolder = null;
        if (holder instanceof OnlinePlayItemViewHolder) {
            onlinePlayItemViewHolder = (OnlinePlayItemViewHolder) holder;
        }
        if (onlinePlayItemViewHolder == null) {
            return;
        }
        // Hidden first so that a null entry leaves the recycled tile invisible; a non-null entry
        // makes it visible again below.
        onlinePlayItemViewHolder.imageView.setVisibility(View.INVISIBLE);
        OnlinePlayMedia onlinePlayBase = mlist.get(position);
        if (onlinePlayBase != null) {
            String image_url = onlinePlayBase.getImageUrl();
            ImageLoader.getInstance().displayImage(BCApplication.getInstance(), onlinePlayItemViewHolder.imageView, image_url, 10);
            onlinePlayItemViewHolder.imageView.setVisibility(View.VISIBLE);
            // Type 1 shows the play overlay; any other type removes it with GONE.
            if (onlinePlayBase.getType() == 1) {
                onlinePlayItemViewHolder.playImage.setVisibility(View.VISIBLE);
            } else {
                onlinePlayItemViewHolder.playImage.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(BCApplication.getInstance(), LayoutIds.online_play_image_item_layout, null);
        OnlinePlayItemViewHolder onlinePlayItemViewHolder = new OnlinePlayItemViewHolder(view);
        // Sizing happens at creation rather than at bind, so every holder created by this adapter
        // gets the same size.
        setItemViewSize(onlinePlayItemViewHolder.itemLayout, isSingle);
        return onlinePlayItemViewHolder;
    }

    /**
     * When single is false nothing is changed, and the size from the inflated layout stands.
     */
    private void setItemViewSize(RelativeLayout itemView, boolean single) {
        if (single) {
            AppPreferences appPreferences = com.ixtelin.util.settings.AppPreferences.getInstance();
            int screenWidth = appPreferences.getScreenWidth();
            float Abs_width;
            if (isDetailsPage) {
                Abs_width = BCApplication.getInstance().getResources().getDimension(DimenRes.dp_75);
            } else {
                Abs_width = BCApplication.getInstance().getResources().getDimension(DimenRes.dp_46);
            }
            float lrAbs_width = BCApplication.getInstance().getResources().getDimension(DimenRes.dp_80);
            float tbAbs_width = BCApplication.getInstance().getResources().getDimension(DimenRes.dp_40);
            // Three equal columns are assumed across the remaining width, and the single tile
            // spans two of them minus fixed margins. For example, with a width of 1080 and
            // dimensions resolving to 138, 240 and 120 pixels: width_max is 942 and width_item is
            // 314. Rounded, this gives a width of 628-240=388 and a height of 628-120=508.
            float width_max = screenWidth - Abs_width;
            float width_item = width_max / 3;
            // The existing layout params object is edited in place rather than replaced.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = (Math.round(width_item) * 2 - Math.round(lrAbs_width));
            params.height = (Math.round(width_item) * 2 - Math.round(tbAbs_width));
        }
    }

}
