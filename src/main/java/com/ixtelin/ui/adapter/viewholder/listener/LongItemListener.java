/*
 * Callback for a view holder's long-clicked view and its adapter position.
 */
package com.ixtelin.ui.adapter.viewholder.listener;

import android.view.View;

public interface LongItemListener {  

	public void onItemLongClick(View view, int postion); 
}
