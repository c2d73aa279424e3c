/*
 * Adapts one page of a shared gift list for a grid. The constructor fixes which page (curIndex)
 * and how many cells a page holds (pageSize). getCount, getItem, getItemId and getView all turn a
 * cell's local position into the list index position + curIndex * pageSize. Each cell shows the
 * gift's name, cost and image. The cell whose local position equals positionUpdate gets the
 * alternate frame background, and every other cell gets the normal frame.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.model.Gift;
import com.ixtelin.util.ImageLoader;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Gift> mDatas;
    private LayoutInflater inflater;

    /**
     * Local position of the highlighted cell on this page; -1 matches no position, so nothing is
     * highlighted until setItemPositionUpdate is called.
     */
    private int positionUpdate = -1;
    private int pageSize;
    private int curIndex;

    public GiftGridViewAdapter(Context context, List<Gift> mDatas, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    /**
     * Only stores the value; the frame backgrounds change when the grid next calls getView, for
     * example after notifyDataSetChanged.
     */
    public void setItemPositionUpdate(int positionUpdate) {
        this.positionUpdate = positionUpdate;
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder: with 10 gifts and
        // pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2; with exactly 16, page 1 gives 16
        // - 8 = 8 because the comparison is strict.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.gift_item_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(ViewIds.tv_gift_name);
            viewHolder.tv_diamonds = (TextView) convertView.findViewById(ViewIds.tv_gift_diamonds);
            viewHolder.iv = (ImageView) convertView.findViewById(ViewIds.imageView);
            viewHolder.ll_item_frame = (LinearLayout) convertView.findViewById(ViewIds.ll_item_frame);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Gift gift = mDatas.get((position + curIndex * pageSize));
        viewHolder.tv_name.setText(gift.getGiftName());
        viewHolder.tv_diamonds.setText("" + gift.getCost());
        setImageByUrl(viewHolder.iv, gift.getImageUrl());

        if (positionUpdate == position) {
            viewHolder.ll_item_frame.setBackground(context.getResources().getDrawable(DrawableIds.gift_shappe));
        } else {
            viewHolder.ll_item_frame.setBackground(context.getResources().getDrawable(DrawableIds.gift_frame));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;

        public TextView tv_diamonds;

        public ImageView iv;
        public LinearLayout ll_item_frame;

    }

    public void setImageByUrl(ImageView imageView, String fileName) {

        // Only names starting with "http" are loaded; for anything else the cell's image is
        // cleared.
        if (fileName.startsWith("http")) {
            ImageLoader.getInstance().displayImage(context, imageView, fileName);
        } else {
            ImageLoader.getInstance().displayImage(context, imageView, null);
        }
    }

}
