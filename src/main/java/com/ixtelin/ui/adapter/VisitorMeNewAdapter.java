/*
 * Supplies recent-visitor avatar rows to a list view. setData copies at most nine SeeMe entries
 * per call into seeMeArr. getView inflates a row or reuses one, keeping its avatar and overlay
 * views in a ViewHolder stored as the row's tag. setUserHeadPhoto then draws the avatar, and the
 * row position together with the paying flag from setIsPayState decide how. The flag is read at
 * bind time, so only rows bound after a change to it reflect the new value.
 */
package com.ixtelin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.SeeMe;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;

/**
 * 最近来访者 适配器
 */
public class VisitorMeNewAdapter extends BaseAdapter {

    BCBaseActivity activity;
    private ArrayList<SeeMe> seeMeArr;
    private int isPayState;//是否是付费会员  1 是


    public VisitorMeNewAdapter(BCBaseActivity ac) {
        this.activity = ac;
        seeMeArr = new ArrayList<SeeMe>();
    }

    public class ViewHolder {
        ImageView userHead;
        LinearLayout look;
        public SeeMe seeMe;
    }

    public int getIsPayState() {
        return isPayState;
    }

    public void setIsPayState(int isPayState) {
        this.isPayState = isPayState;
    }

    public void clear() {
        seeMeArr.clear();
    }

    /**
     * If the user, image or thumbnail URL is missing or blank, the default head is shown; the
     * overlay follows the position rule either way.
     */
    private void setUserHeadPhoto(ImageView view, UserBase userInfo, LinearLayout look, int position) {
        String headUrl = userInfo != null && userInfo.getImage() != null ? userInfo.getImage().getThumbnailUrl() : null;
        // Rows 0 to 2 always get the round avatar with the overlay hidden. From the fourth row on,
        // the effect avatar and the overlay are used unless isPayState is exactly 1. For example,
        // with isPayState 0 and six visitors, rows 3, 4 and 5 show the overlay.
        if (position >= 3 && isPayState != 1) {
            ImageLoader.getInstance().displayAvatarEffect(this.activity, view, headUrl);
            look.setVisibility(View.VISIBLE);//显示
        } else {
            ImageLoader.getInstance().displayRoundAvatar(activity, view, headUrl);
            look.setVisibility(View.GONE);//隐藏
        }
    }

    @Override
    public int getCount() {
        return this.seeMeArr.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.seeMeArr.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id is not stable once items are added or cleared.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (null == convertView) {
            holder = new ViewHolder();
            view = View.inflate(this.activity, LayoutIds.visitor_item_v2, null);
            holder.userHead = (ImageView) view.findViewById(ViewIds.iv_visit_head);
            holder.look = (LinearLayout) view.findViewById(ViewIds.ll_visit_look);
            // The holder goes in the tag so a recycled row skips the findViewById lookups on later
            // binds.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        SeeMe seeMe = seeMeArr.get(position);
        // A null entry or a null user skips binding, so a recycled row keeps whatever it showed
        // last.
        if (seeMe != null) {
            UserBase userInfo = seeMe.getUserBase();
            if (userInfo != null) {
                this.setUserHeadPhoto(holder.userHead, userInfo, holder.look, position);
                // Keeps the bound entry on the holder, so code holding the row view can reach it
                // through getTag.
                holder.seeMe = seeMe;
            }
        }
        return view;

    }

    public void setData(ArrayList<SeeMe> dataArr) {

        // Each call is capped on its own: given 12 entries, only indices 0 to 8 are appended,
        // while 9 or fewer are appended whole. Items are added after any already held, so clear()
        // is needed to replace the list rather than extend it. A null argument changes nothing.
        if (dataArr != null && dataArr.size() > 9) {
            for (int i = 0; i < 9; i++) {
                this.seeMeArr.add(dataArr.get(i));
            }
        } else if (dataArr != null) {
            this.seeMeArr.addAll(this.seeMeArr.size(), dataArr);
        }
    }

    /**
     * 返回数据集合
     */
    public ArrayList<SeeMe> getList() {
        // Returns the live backing list rather than a copy, so edits made through it change what
        // getCount and getView see.
        return seeMeArr;
    }
}
