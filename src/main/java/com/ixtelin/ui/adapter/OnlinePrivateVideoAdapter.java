/*
 * Backs an AdapterView with square tiles built from OnlinePrivate entries, each showing a video
 * thumbnail, a praise count and a praise icon. Clicks on the tile and on the icon are forwarded to
 * the owning fragment's onClick, with the entry stored as the clicked view's tag. Entries
 * accumulate through setData and are removed only by clearData. A pending praise update from
 * setOnlinePrivateUpdate is copied onto the next bound entry whose user id matches, then dropped.
 * layerFlagTemp is an adapter-wide switch that, when 1, hides the layer view on every tile.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.text.InputUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.OnlinePrivate;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.UserVideo;
import com.ixtelin.ui.fragment.OnlinePrivateVideoFragment;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class OnlinePrivateVideoAdapter extends BaseAdapter {

    private OnlinePrivateVideoFragment fragment;
    private ArrayList<OnlinePrivate> onlinePrivateList;
    /**
     * When 1, it overrides each entry's own layer flag and hides the layer view on all tiles.
     */
    private int layerFlagTemp;
    private float newItemWidth;
    /**
     * Holds at most one pending praise state; it is consumed by the first getView call that finds
     * a matching user id.
     */
    private OnlinePrivate onlinePrivateUpdate;

    public OnlinePrivateVideoAdapter(OnlinePrivateVideoFragment fragment) {
        this.fragment = fragment;
        onlinePrivateList = new ArrayList<>();
        int screenWidth = AppPreferences.getInstance().getScreenWidth();
        // The subtraction and division are done in int before widening to float. For example, 1081
        // gives (1081-30)/2 = 525, not 525.5.
        newItemWidth = (screenWidth - 30) / 2;
    }

    @Override
    public int getCount() {
        return onlinePrivateList.size();
    }

    @Override
    public Object getItem(int position) {
        return onlinePrivateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow entries when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; the holder travels with the
        // view through its tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(fragment.getActivity(), LayoutIds.online_private_video_item, null);
            viewHolder.rv_online_private_item = convertView.findViewById(ViewIds.rv_online_private_item);
            viewHolder.iv_viewImage = convertView.findViewById(ViewIds.iv_online_private_item_image);
            viewHolder.iv_praise_icon = convertView.findViewById(ViewIds.iv_online_private_item_praise);
            viewHolder.tv_praise_count = convertView.findViewById(ViewIds.tv_online_private_item_praise_count);
            viewHolder.iv_play_icon = convertView.findViewById(ViewIds.iv_online_private_item_play);
            viewHolder.iv_layer_view = convertView.findViewById(ViewIds.iv_online_private_item_layer);
            viewHolder.rv_online_private_item.getLayoutParams().width = Math.round(newItemWidth);
            viewHolder.rv_online_private_item.getLayoutParams().height = Math.round(newItemWidth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The square size is applied again on recycled views, which keeps every row at the
            // same width and height.
            viewHolder.rv_online_private_item.getLayoutParams().width = Math.round(newItemWidth);
            viewHolder.rv_online_private_item.getLayoutParams().height = Math.round(newItemWidth);
        }
        OnlinePrivate onlinePrivate = onlinePrivateList.get(position);
        if (null != onlinePrivate) {
            UserBase ub = onlinePrivate.getUserView();
            if (ub != null) {
                UserVideo userImage = ub.getVideoView();
                setUserHeadPhoto(onlinePrivate.getLayerFlag(), viewHolder.iv_viewImage, viewHolder.iv_layer_view, userImage);
            }
            if (null != onlinePrivateUpdate) {
                // The catch covers a null user view or a null id on either entry; in that case the
                // update stays pending for a later row.
                try {
                    if (onlinePrivateUpdate.getUserView().getId().equals(onlinePrivate.getUserView().getId())) {
                        onlinePrivate.setIsPraise(onlinePrivateUpdate.getIsPraise());
                        onlinePrivate.setPraiseCount(onlinePrivateUpdate.getPraiseCount());
                        // Cleared after the first match so the update is applied exactly once.
                        onlinePrivateUpdate = null;
                    }
                } catch (Exception e) {

                }
            }
            int praiseCount = onlinePrivate.getPraiseCount();
            // A count of 1000 or more shows "999+"; 999 still shows "999".
            if (praiseCount > 999) {
                viewHolder.tv_praise_count.setText("999+");
            } else {
                viewHolder.tv_praise_count.setText(praiseCount + "");
            }
            if (onlinePrivate.getIsPraise() == 1) { //点赞
                viewHolder.iv_praise_icon.setBackgroundResource(DrawableIds.online_private_video_icon_praised);
            } else {
                viewHolder.iv_praise_icon.setBackgroundResource(DrawableIds.online_private_video_icon_praise);
            }
            // The tag carries the entry so the fragment's shared onClick can tell which item and
            // which view was clicked.
            viewHolder.iv_praise_icon.setTag(onlinePrivate);
            viewHolder.iv_praise_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClick(v);
                }
            });
            viewHolder.rv_online_private_item.setTag(onlinePrivate);
            viewHolder.rv_online_private_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClick(v);
                }
            });
            // Lets code holding the row's tag reach the entry currently bound to it.
            viewHolder.onlinePrivate = onlinePrivate;
        }
        return convertView;
    }

    public void setOnlinePrivateUpdate(OnlinePrivate onlinePrivateUpdate) {
        this.onlinePrivateUpdate = onlinePrivateUpdate;
    }

    public void setData(List<OnlinePrivate> onlinePrivateList) {
        // Appends rather than replaces, and no change notification is sent here, so the caller
        // must refresh the list itself.
        this.onlinePrivateList.addAll(onlinePrivateList);
    }

    public void clearData() {
        this.onlinePrivateList.clear();
    }

    /**
     * Returns early for a null video, a blank URL, or a URL that does not start with "http"; in
     * those cases the layer view's visibility is not touched. URLs starting with "https" also pass
     * the prefix check.
     */
    private void setUserHeadPhoto(int layerFlag, ImageView imageView, ImageView layerView,
                                  UserVideo userImage) {
        if (null == userImage) {
            return;
        }
        String Url = userImage.getVideoImgUrl();
        if (InputUtils.isBlankText(Url) || !Url.startsWith("http")) {
            return;
        }
        ImageLoader.getInstance().displayImage(fragment.getActivity(), imageView, Url, 10);
        // The overlay is hidden if either the entry's flag or the adapter-wide flag is 1;
        // otherwise it is shown.
        if (layerFlag == 1 || layerFlagTemp == 1) {
            layerView.setVisibility(View.GONE);
        } else {
            layerView.setVisibility(View.VISIBLE);
        }
    }

    public int getLayerFlagTemp() {
        return layerFlagTemp;
    }

    public void setLayerFlagTemp(int layerFlagTemp) {
        this.layerFlagTemp = layerFlagTemp;
    }

    public static class ViewHolder {
        RelativeLayout rv_online_private_item;
        ImageView iv_viewImage;
        ImageView iv_praise_icon;
        TextView tv_praise_count;
        ImageView iv_play_icon;
        ImageView iv_layer_view;
        public OnlinePrivate onlinePrivate;
    }
}
