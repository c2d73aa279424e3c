/*
 * Shows a grid of day labels and marks each day whose number is no greater than conSignDays with a
 * success image. Each list item is the text of a day number. Binding parses it and compares it
 * with the count given to the constructor, which does not change afterwards. For example, with
 * conSignDays 3 and items "1" to "7", days 1 to 3 show the mark and 4 to 7 hide it.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;

import java.util.List;

public class MyCheckInsAdapter extends RecyclerView.Adapter<MyCheckInsAdapter.MyViewhorder> {
    private Context context;
    private List<String> list;
    /**
     * Number of days already signed; set once in the constructor and compared with each parsed
     * item.
     */
    private int conSignDays;

    public MyCheckInsAdapter(Context context, List<String> list, int conSignDays) {
        this.context = context;
        this.list = list;
        this.conSignDays=conSignDays;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The list from the constructor must not be null.
        return list.size();
    }

    public class MyViewhorder extends RecyclerView.ViewHolder {
        ImageView img_rv_success;
        TextView tv_rv_day;

        public MyViewhorder(@NonNull View itemView) {
            super(itemView);
        }

    }

    @Override
    public void onBindViewHolder(MyViewhorder viewhorder, int i) {
        // Items must be numeric strings, or parseInt throws. The mark is set on every bind,
        // so a recycled view does not keep it for a later day.
        if (Integer.parseInt(list.get(i))<=conSignDays){
            viewhorder.img_rv_success.setVisibility(View.VISIBLE);
        } else {
            viewhorder.img_rv_success.setVisibility(View.GONE);
        }
        // The item string itself becomes the label; the concatenation with an empty string does
        // not change it.
        viewhorder.tv_rv_day.setText(""+list.get(i));
    }

    @NonNull
    @Override
    public MyViewhorder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent; the two child views are looked up once here and kept in the
        // holder for later binds.
        View view = View.inflate(context, LayoutIds.my_check_ins_ada_item, null);
        MyViewhorder myViewhorder = new MyViewhorder(view);
        myViewhorder.tv_rv_day = (TextView) view.findViewById(ViewIds.tv_rv_day);
        myViewhorder.img_rv_success = (ImageView) view.findViewById(ViewIds.img_rv_success);
        return myViewhorder;
    }
}
