/*
 * Callbacks for MediaPlayer completion and error events, plus rebackDefaultStatus.
 */
package com.base.media;

import android.media.MediaPlayer;

public interface PlayerListener {
	public void onCompletion(MediaPlayer arg0);

	public boolean onError(MediaPlayer arg0, int arg1, int arg2);

	public void rebackDefaultStatus();
}
