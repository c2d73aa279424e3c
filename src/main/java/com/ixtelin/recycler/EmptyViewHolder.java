/*
 * ViewHolder that only wraps the given item view and adds no fields, bindings or behaviour.
 */
package com.ixtelin.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    protected EmptyViewHolder(View itemView) {
        super(itemView);
    }

}
