/*
 * Binds UserBase entries into small cells that each show a round avatar and a nickname. setData
 * appends entries to userBaseList, and getView inflates a cell or reuses one, keeping its views in
 * a ViewHolder tag. It then draws the thumbnail and sets the name. clearData empties the list. No
 * method here notifies the adapter, so the caller must refresh the view after changing data.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ArrayListHolder;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 缘分banner 热门界面 用户头像
 */
public class YuanFenHotBannerAdapter extends BaseAdapter {
    private BCBaseActivity activity;
    private List<UserBase> userBaseList;
    private ArrayListHolder animHelperIn;
    public YuanFenHotBannerAdapter(BCBaseActivity ac) {
        this.activity = ac;
        userBaseList = new ArrayList<>();
        animHelperIn = new ArrayListHolder();
    }

    public static class ViewHolder {
        ImageView iv_head;
        public UserBase userBase;
        TextView tv_name;
    }

    public void clearData() {
        userBaseList.clear();
    }

    @Override
    public int getCount() {
        return this.userBaseList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.userBaseList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position is returned as the id, so ids follow positions rather than users.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (null == convertView) {
            holder = new ViewHolder();
            view = View.inflate(this.activity, LayoutIds.yuanfen_hot_banner_item, null);
            holder.iv_head = (ImageView) view.findViewById(ViewIds.iv_hot_banner_item_head);
            holder.tv_name = (TextView) view.findViewById(ViewIds.tv_hot_banner_item_name);
            // The holder tag saves the two view lookups on every reused cell.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null user leaves a recycled cell showing its previous avatar and name.
        UserBase user = userBaseList.get(position);
        if (user != null) {
            Image image = user.getImage();
            // Passing null when there is no image still resets the avatar, so a reused cell does
            // not keep the previous user's picture.
            if (image != null) {
                ImageLoader.getInstance().displayRoundAvatar(activity, holder.iv_head, image.getThumbnailUrl());
            } else {
                ImageLoader.getInstance().displayRoundAvatar(activity, holder.iv_head, null);
            }
            // TextView shows a null nickname as empty text.
            holder.tv_name.setText(user.getNickName());
            holder.userBase = user;
        }

        return view;
    }
    public void setData(List<UserBase> userBases) {
        // Adds to the end without clearing. Call clearData first to replace the contents; a null
        // argument throws NullPointerException.
        userBaseList.addAll(userBases);
    }
}
