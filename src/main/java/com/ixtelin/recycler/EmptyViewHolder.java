package com.ixtelin.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    protected EmptyViewHolder() {
        super(null);
    }

}
