package com.ixtelin.util;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.ixtelin.widget.RippleBackground;

public class ViewAnimationHelper {
	/**
	 * The instance uses double-checked locking; volatile keeps other threads from seeing a
	 * half-built instance.
	 */
	private static volatile ViewAnimationHelper instance;
	
	/**
	 * One shared animator is kept, so each new translate animation cancels and replaces the
	 * last one.
	 */
	private ObjectAnimator animator; 
	
	private ObjectAnimator pulseAnimator;
	
	private AnimationDrawable frameAnimation;
	
	private Handler handler;
	
	public static ViewAnimationHelper getInstance() {
		if (instance == null) {
			synchronized (ViewAnimationHelper.class) {
				if (instance == null) {
					instance = new ViewAnimationHelper();
				}
			}
		}
		return instance;
	}
	/**
	 * 帧动画
	 * @param imageFrameView
	 * @param state  1 开始动画  默认关闭动画
	 */
	public void setFrameAnimation(View imageFrameView, int state){
		if(imageFrameView!=null){
			// This throws ClassCastException if the background is set but is not an
			// AnimationDrawable.
			frameAnimation = (AnimationDrawable) imageFrameView.getBackground();
			switch (state) {
			case 1:
				if(frameAnimation!=null){
					frameAnimation.start();
				}
				break;
			default:
				if(frameAnimation!=null){
					frameAnimation.stop();
				}	
				break;
			}
		}
	}
	/**
	 * 开始震动
	 * @param view
	 */
	public void startPulse(final View view){
		if (handler == null) {
			// The handler is bound to the first calling thread's looper, so the first call must
			// come from a thread with a looper.
			handler = new Handler();
		}
		if (view == null) {
			return;
		}
		// Each call starts an endless wobble after one second; a repeat on the same view replaces
		// it.
		handler.postDelayed(new Runnable() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
			public void run() {
				if (pulseAnimator != null && pulseAnimator.getTarget() == view) {
					pulseAnimator.cancel();
				}
				final ObjectAnimator alphaAnimator = AppUtils.playWobbleAnimation(view);
				alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
				alphaAnimator.start();
				pulseAnimator = alphaAnimator;
			}
		}, 1000);
		  
	}
	
	/**
	 * 水波纹 波动动画
	 * @param waveView
	 * @param state  1 开始波动 
	 */
	public void setRippleState(RippleBackground waveView, int state){
		if(waveView!=null){
			switch (state) {
			case 1:
				waveView.startRippleAnimation();
				break;
			default:
				waveView.stopRippleAnimation();
				break;
			}
		}
	
	}
	
	/**
	 * 动画
	 * @param view
	 * @param state
	 */
	public void setTranslateAnimation(View view, int state){
		if(view!=null){
			switch (state) {
			case 1:
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					  
					// The view moves from -300 to 100 to 300 pixels over 2 seconds and repeats
					// forever until cancelled.
					if(animator!=null){
						animator.cancel();
					}
					animator = ObjectAnimator.ofFloat(view, "translationX",  -300, 100, 300);
				    animator.setDuration(2000);
				    animator.setRepeatCount(ObjectAnimator.INFINITE);//-1表示无限次，默认没有重复
				    animator.start();
				}
				
				break;
			default:
				if(animator!=null){
					animator.cancel();
				}
			}
		}
	}
	
	
	
	
}
