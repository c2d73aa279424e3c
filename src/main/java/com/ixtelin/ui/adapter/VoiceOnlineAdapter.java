/*
 * Backs a list of users with an online indicator. setData appends UserBase entries to
 * userBaseList, and getView binds each one into a row, reusing its views through a ViewHolder tag.
 * Each row shows a round avatar drawn from the user's thumbnail, plus a green marker whose
 * visibility follows the user's online state. The bound user is kept on the holder. Neither
 * clearData nor setData notifies the adapter, so the view refreshes only once the caller notifies
 * it.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ArrayListHolder;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VoiceOnlineAdapter extends BaseAdapter {
    private BCBaseActivity activity;
    private List<UserBase> userBaseList;
    private ArrayListHolder animHelperIn;

    public VoiceOnlineAdapter(BCBaseActivity ac) {
        this.activity = ac;
        userBaseList = new ArrayList<>();
        animHelperIn = new ArrayListHolder();
    }

    public static class ViewHolder {
        ImageView iv_voice_head;
        ImageView iv_voice_grenn;
        public UserBase userBase;
        RelativeLayout rv_voice_on_line_item_in;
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
        // Positions serve as ids, so ids shift whenever the list is cleared or refilled.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (null == convertView) {
            holder = new ViewHolder();
            view = View.inflate(this.activity, LayoutIds.voice_on_line_item, null);
            holder.rv_voice_on_line_item_in = (RelativeLayout) view.findViewById(ViewIds.rv_voice_on_line_item_in);
            holder.iv_voice_head = (ImageView) view.findViewById(ViewIds.iv_voice_on_line_item_head);
            holder.iv_voice_grenn = (ImageView) view.findViewById(ViewIds.iv_voice_on_line_item_grenn);
            // Storing the holder as the tag lets recycled rows skip the three view lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null user skips binding entirely, leaving a recycled row with its earlier avatar and
        // marker.
        UserBase user = userBaseList.get(position);
        if (user != null) {
            Image image = user.getImage();
            // With no image the avatar is reset to the default head, so a recycled row does not
            // keep its previous picture.
            if (image != null) {
                ImageLoader.getInstance().displayRoundAvatar(activity, holder.iv_voice_head, image.getThumbnailUrl());
            } else {
                ImageLoader.getInstance().displayRoundAvatar(activity, holder.iv_voice_head, null);
            }
            // Only an online state of exactly 1 shows the marker. Any other value hides it, and
            // both branches set visibility so a reused row never keeps a stale marker.
            if (user.getOnlineState() == 1) {
                holder.iv_voice_grenn.setVisibility(View.VISIBLE);
            } else {
                holder.iv_voice_grenn.setVisibility(View.GONE);
            }
            holder.userBase = user;
        }

        return view;
    }

    public void setData(List<UserBase> userBases) {
        // Appends without clearing first; call clearData beforehand to replace the list.
        // ArrayList.addAll throws NullPointerException when given null.
        userBaseList.addAll(userBases);
    }
}
