/*
 * Callback for a paged view that reports when an item finishes initialising, is selected, or is
 * released.
 */
package com.ixtelin.callback;

import android.view.View;

public interface PageEventListener {
	/**
	 * 初始化完成时候调用
	 */
	public void onInitComplete(View item);
	
	/**
	 * 选中的position
	 */
	public void onPageSelected(int position, boolean isSelected, View item);
	
	public void onPageRelease(boolean upOrDown, int position, View item);
}
