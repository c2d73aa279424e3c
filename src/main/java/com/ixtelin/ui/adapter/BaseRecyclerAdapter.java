/*
 * Keeps one item-click listener and one long-press listener and hands both to each BaseViewHolder
 * when it is bound. As written, the adapter reports zero items and returns no holders, so
 * onBindViewHolder is the only method here that does any work.
 */
package com.ixtelin.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.ui.adapter.viewholder.BaseViewHolder;
import com.ixtelin.ui.adapter.viewholder.listener.ItemListener;
import com.ixtelin.ui.adapter.viewholder.listener.LongItemListener;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ItemListener onItemListener;
    private LongItemListener onLongListener;


    public ItemListener getOnItemListener() {
        return onItemListener;
    }

    public LongItemListener getOnLongListener() {
        return onLongListener;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are bound without listeners.
        if(holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // Listeners are read at bind time, so rows that are already on screen keep their old
            // listener until they are bound again.
            baseViewHolder.setItemListener(getOnItemListener());
            baseViewHolder.setLongListener(getOnLongListener());
        }
    }

    /**
     * Passing null clears the listener, but only for rows bound after this call. Nothing is
     * refreshed here.
     */
    public void setOnItemListener(ItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setOnLongListener(LongItemListener onLongListener) {
        this.onLongListener = onLongListener;
    }
}
