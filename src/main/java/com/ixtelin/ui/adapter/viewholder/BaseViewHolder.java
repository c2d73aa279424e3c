/*
 * Base RecyclerView holder that registers itself as click and long-click listener on its item
 * view. It forwards each event, with the holder's current binding adapter position, to the
 * listener that was set through the matching setter.
 */
package com.ixtelin.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.ui.adapter.viewholder.listener.ItemListener;
import com.ixtelin.ui.adapter.viewholder.listener.LongItemListener;

/** 
* View holder that forwards clicks and long clicks on its item view, together with the item position 
*/  
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{  

	private ItemListener itemListener;
	private LongItemListener longListener;

	public BaseViewHolder(View view) {  
		super(view);  

		// A null view gets no listeners, so no events are ever forwarded for it.
		if (view != null) {  
			view.setOnClickListener(this);  
			view.setOnLongClickListener(this);
		}  
	} 

	public ItemListener getItemListener() {
		return itemListener;
	}

	public LongItemListener getLongListener() {
		return longListener;
	}

	@Override
	public void onClick(View v) {
		ItemListener listener = getItemListener();  
		// The position is NO_POSITION while the holder is unbound or its position is pending an
		// adapter update, and the click is then dropped.
		int position = getBindingAdapterPosition();
		if (listener != null && position != RecyclerView.NO_POSITION) {  
			// The reported position is the adapter position at the moment of the click.
			listener.onItemClick(v, position);  
		}  
	}

	@Override
	public boolean onLongClick(View v) {
		LongItemListener longListener = getLongListener();  
		int position = getBindingAdapterPosition();
		if (longListener != null && position != RecyclerView.NO_POSITION) {  
			longListener.onItemLongClick(v, position);  
		}  
		// Returning true consumes the long press even when no listener is set, so a long press
		// never also fires onClick.
		return true;
	}  

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setLongListener(LongItemListener longListener) {
		this.longListener = longListener;
	}

}
