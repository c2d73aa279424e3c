/*
 * Shows three fixed help and feedback rows and reports taps on them. The adapter itself is the
 * click listener of every row. onClick forwards the tapped row and its position, as a string, to
 * the registered OnRecyclerViewItemClickListener.
 */
package com.ixtelin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.LayoutIds;

public class HelpFeedBackAdapter extends RecyclerView.Adapter<HelpFeedBackAdapter.RecyclerHolder> implements View.OnClickListener {
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            // Each row view is tagged with its position in onBindViewHolder, and the tag is
            // read with toString here.
            mOnItemClickListener.onItemClick(v, v.getTag().toString());
        }
    }
    //点击事件的接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * data carries the row position as text, not a model object.
         */
        void onItemClick(View view, String data);
    }

    //设置回调监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private Context mContext;

    public HelpFeedBackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(LayoutIds.item_my_helpfeed_back_layout, parent, false);
        // One listener instance serves all rows; rows are told apart by the tag set when each one
        // binds.
        view.setOnClickListener(this);
        return new RecyclerHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always three rows no matter what data exists; only the position tag is bound in them.
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        // Retagged on every bind, so a recycled row reports its new position, giving the listener
        // "0", "1" or "2".
        holder.itemView.setTag(position);
    }

    static class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView my_wallet_item_type;
        TextView my_wallet_item_nickname;

        private RecyclerHolder(View itemView) {
            super(itemView);
        }
    }
}
