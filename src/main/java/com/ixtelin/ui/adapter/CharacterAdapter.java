/*
 * Shows each IdNamePair's name as a text cell, and highlights the cell when the pair is checked.
 * getView inflates a new cell on every call and ignores convertView. Because of that, the look of
 * a cell depends only on the pair's current name and isCheck value. setData swaps the list
 * reference.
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

public class CharacterAdapter extends BaseAdapter
{

    private Context context;
    private List<IdNamePair> datas = new ArrayList<IdNamePair>();

    public CharacterAdapter(Context context, List<IdNamePair> datas)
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
        // Only a null list returns null here. A position outside a non-null list throws from
        // List.get.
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
        View view = View.inflate(context, LayoutIds.dialog_item_view, null);
        TextView text = (TextView) view.findViewById(ViewIds.item_text);
        // There is no null check on the list here, because a null list makes getCount zero and no
        // views are requested.
        IdNamePair entity = datas.get(position);
        if (entity != null)
        {
            text.setText(entity.getName());
            if (entity.isCheck())
            {
                text.setBackgroundResource(DrawableIds.grid_button_s);
                // Only checked cells get a text colour. Unchecked cells keep the colour from the
                // freshly inflated layout.
                text.setTextColor(context.getResources().getColor(ColorRes.characteradapter_text));
            }
            else
            {
                text.setBackgroundResource(DrawableIds.grid_button_n);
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
