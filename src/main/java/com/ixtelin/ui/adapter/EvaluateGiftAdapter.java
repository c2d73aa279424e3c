/*
 * Shows a grid of gift images from an IdNamePair list and marks checked pairs with a highlighted
 * background. getView inflates a new cell on every call and ignores convertView. setData swaps the
 * list reference without notifying.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.IdNamePair;
import com.ixtelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EvaluateGiftAdapter extends BaseAdapter
{

    private Context context;
    private List<IdNamePair> datas = new ArrayList<IdNamePair>();

    public EvaluateGiftAdapter(Context context, List<IdNamePair> datas)
    {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Only a null list returns null. An out-of-range position throws from List.get.
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every item shares the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = View.inflate(context, LayoutIds.evaluate_gift_item, null);

        RelativeLayout rv_gift_item = (RelativeLayout)view.findViewById(ViewIds.rv_evaluate_gift_item);
        ImageView iv_iamge = (ImageView)view.findViewById(ViewIds.iv_evaluate_gift_image);
        // There is no null check on the list, because a null list makes getCount zero.
        IdNamePair entity = datas.get(position);
        if (entity != null)
        {
            // the pair's name holds the gift image url
            ImageLoader.getInstance().displayImage(context,iv_iamge,entity.getName());
            // Both branches set the background, so a cell's look depends only on the current
            // isCheck value.
            if (entity.isCheck())
            {
                rv_gift_item.setBackgroundResource(DrawableIds.shape_round_theme_bg);
            }
            else
            {
                rv_gift_item.setBackgroundResource(DrawableIds.gift_back_color);
            }

        }

        return view;
    }

    public void setData(List<IdNamePair> datas)
    {
        // Replaces the reference only and sends no change notification.
        this.datas = datas;
    }

}
