/*
 * Callback for a view holder's clicked view and its adapter position.
 */
package com.ixtelin.ui.adapter.viewholder.listener;

import android.view.View;

public interface ItemListener {  

	public void onItemClick(View view, int postion);  
}
