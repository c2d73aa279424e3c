/*
 * Shows selectable text tags from an IdNamePair list. A checked pair gets a tag background and an
 * orange-red text colour, and an unchecked pair gets a grey circle background and grey text. Each
 * getView call inflates a new cell, and setData swaps the list reference without notifying.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTagAdapter extends BaseAdapter
{

    private Context context;
    private List<IdNamePair> datas = new ArrayList<IdNamePair>();

    public EvaluateTagAdapter(Context context, List<IdNamePair> datas)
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
        // Only a null list returns null. An out-of-range position throws.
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
        View view = View.inflate(context, LayoutIds.online_play_tag_item, null);
        TextView text = (TextView) view.findViewById(ViewIds.tv_text_tag);
        // The list is read without a null check, because getCount is zero when the list is null.
        IdNamePair entity = datas.get(position);
        if (entity != null)
        {
            text.setText(entity.getName());
            // Both branches set the background and the text colour, so nothing carries over
            // between states.
            if (entity.isCheck())
            {
                text.setBackgroundResource(DrawableIds.tag_back_color);
                text.setTextColor(context.getResources().getColor(ColorRes.color_EC572D));
            }
            else
            {
                text.setBackgroundResource(DrawableIds.register_bak_qianhui_circle);
                text.setTextColor(context.getResources().getColor(ColorRes.color_B9B9B9));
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
