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

	/**
	 * Click and long-click listeners are attached only when a view is given, so a null view yields
	 * a holder that never reports clicks.
	 */
	public BaseViewHolder(View view) {  
		super(view);  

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
		if (listener != null) {  
			// The reported position comes from getPosition at the moment of the click.
			listener.onItemClick(v, getPosition());  
		}  
	}

	@Override
	public boolean onLongClick(View v) {
		LongItemListener longListener = getLongListener();  
		if (longListener != null) {  
			longListener.onItemLongClick(v, getPosition());  
		}  
		// The long click is always consumed, even with no listener set, so a plain click never
		// follows it.
		return true;
	}  

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setLongListener(LongItemListener longListener) {
		this.longListener = longListener;
	}

}
