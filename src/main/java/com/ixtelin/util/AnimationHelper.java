package com.ixtelin.util;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animations shared by several screens.
 */
public class AnimationHelper {

	private static AnimationHelper instance;

	public static synchronized AnimationHelper getInstance() {
		if (instance == null) {
			instance = new AnimationHelper();
		}
		return instance;
	}

	/**
	 * A new animation that slides a view down from above its own top edge into place (a pinned
	 * menu appearing), in 300 ms.
	 */
	public Animation getAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		animation.setInterpolator(new DecelerateInterpolator());
		return animation;
	}
}
