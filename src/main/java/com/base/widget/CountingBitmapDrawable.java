package com.base.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.base.util.AppLog;

/**
 * A {@link BitmapDrawable} that keeps track of whether it's being displayed or cached.
 */
public class CountingBitmapDrawable extends BitmapDrawable {

	/**
	 * The bitmap is recycled only once both counts are at or below zero and it has been shown at
	 * least once.
	 */
	private int cacheRefs;
	private int displayRefs; // 显示引用
	private boolean hasBeenDisplayed;

	/**
	 * Validate that the bitmap hasn't been recycled.
	 */
	private synchronized boolean isBitmapUsable() {
		Bitmap mBitmap = getBitmap();
		return (mBitmap != null && !mBitmap.isRecycled());
	}

	/**
	 * Keep track of whether the drawable is currently being displayed in an {@link android.widget.ImageView}.
	 * 
	 * @param increases  true表示对引用的操作执行加操作，否则是减操作
	 */
	public void updateDisplayCount(boolean increases) {
		synchronized (this) {
			if (increases) {
				displayRefs++;
				hasBeenDisplayed = true;
			} else {
				// Not clamped, so an extra decrement drives the count negative, which still passes
				// the recycle check.
				displayRefs--;
			}
		}

		// Check to see if recycle() can be called
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		// hasBeenDisplayed keeps a bitmap that was cached but never shown from being recycled.
		if (cacheRefs <= 0 && displayRefs <= 0 && hasBeenDisplayed && isBitmapUsable()) {
			if (AppLog.enabled)
				AppLog.traceWithTag("CountingBitmapDrawable", "No longer being used or cached so recycling. " + toString());
			try {
				getBitmap().recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
