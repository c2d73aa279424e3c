/*
 * Base activity that applies open and close transition animations from intent extras and keeps an
 * app-wide count of started activities to detect foreground and background switches. It forwards
 * page and background events to SessionAgent and hosts helpers for loading, notification and
 * image-picker dialogs. The loading dialog is held by LoadingDialogManager, so show, update and
 * dismiss calls from any subclass go to that manager's dialog. It also hides the soft keyboard on
 * unhandled touches, resets resources to a default configuration, and offers teardown helpers that
 * recycle bitmaps held by a view tree.
 */
package com.base.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import agent.core.SessionAgent;

import de.greenrobot.event.EventBus;

import com.base.AnimRes;
import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.StringIds;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.LoadingDialogManager;
import com.base.media.FlagHolder;
import com.base.model.ContentItem;
import com.base.widget.ImageSelectDialog;
import com.base.widget.LoadingDialog;
import com.base.widget.NotificationDialogFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * EXTRA_OPEN_ANIM_IN set to -1 skips the open animation; an absent EXTRA_CLOSE_ANIM_OUT lets
	 * the close animation be derived from the open one.
	 */
	public static final String EXTRA_OPEN_ANIM_IN = "extra_open_anim_in";
	public static final String EXTRA_OPEN_ANIM_OUT = "extra_open_anim_out";
	public static final String EXTRA_CLOSE_ANIM_IN = "extra_close_anim_in";
	public static final String EXTRA_CLOSE_ANIM_OUT = "extra_close_anim_out";

	/**
	 * Application context set in onCreate, not the activity itself, so it outlives this screen.
	 */
	public Context mContext;

	/**
	 * A subclass can replace this before onCreate, since configOpenAnimation reads it there and
	 * configCloseAnimation reads it again on exit.
	 */
	protected int mDefaultOpenAnimationIn = AnimRes.activity_slide_in_right;
	private boolean isExit;

	/**
	 * Without an explicit close-out extra the exit mirrors the open: an open-in of
	 * activity_slide_in_right, including the default, gives activity_slide_out_right, while any
	 * other open-in leaves animationOut at -1 and no transition is overridden. The close-in extra
	 * defaults to activity_no_anim.
	 */
	private void configCloseAnimation() {
		int animationOut = getIntent().getIntExtra(BaseActivity.EXTRA_CLOSE_ANIM_OUT, -1);

		if (animationOut == -1) {
			int animationIn = getIntent().getIntExtra(BaseActivity.EXTRA_OPEN_ANIM_IN, mDefaultOpenAnimationIn);

			if (animationIn != -1) {
				int reverseOpenAnimationIn = AnimRes.activity_slide_in_right;
				if (animationIn == reverseOpenAnimationIn) {
					animationOut = AnimRes.activity_slide_out_right;
				}
			}
		}
		
		if (animationOut != -1) {
			int animationIn = getIntent().getIntExtra(BaseActivity.EXTRA_CLOSE_ANIM_IN, AnimRes.activity_no_anim);
			overridePendingTransition(animationIn, animationOut);
		}
	}

	private void configOpenAnimation() {
		int animationIn = getIntent().getIntExtra(EXTRA_OPEN_ANIM_IN, mDefaultOpenAnimationIn);
		if (animationIn != -1) {
			int animationOut = getIntent().getIntExtra(EXTRA_OPEN_ANIM_OUT, AnimRes.activity_no_anim);
			overridePendingTransition(animationIn, animationOut);
		}
	}

	/**
	 * Detaches the drawable's callback and recycles its bitmap; drawables that are not
	 * BitmapDrawable are left alone, and errors are only logged.
	 */
	private void destroyDrawable(Drawable drawable) {
		try {
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				
				if (bd != null) {
					bd.setCallback(null);
					Bitmap bitmap = bd.getBitmap();

					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Depth-first: nested groups are emptied before their own background is released, each image
	 * view loses its drawable, and each child loses its background. AdapterView throws on
	 * removeAllViews, so its children are only stripped, not removed.
	 */
	protected void destroyViewGroup(ViewGroup vg) {
		try {
			int childCt = vg.getChildCount();
			
			View v = null;
			ImageView iv = null;
			for (int i = 0; i < childCt; i++) {
				v = vg.getChildAt(i);
				
				if (v instanceof ViewGroup) {
					destroyViewGroup((ViewGroup) v);
				} else if (v instanceof ImageView) {
					iv = (ImageView) v;
					Drawable drawable = iv.getDrawable();
					iv.setImageDrawable(null);
					destroyDrawable(drawable);
				}
				
				if (v != null) {
					Drawable bd = v.getBackground();
					v.setBackgroundResource(0);
					destroyDrawable(bd);
				}
			}

			if (!(vg instanceof AdapterView<?>)) {
				vg.removeAllViews();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Null-safe wrapper that tears down the tree and then schedules a collection.
	 */
	protected void destroyViewGroupAndGC(ViewGroup vg) {
		if (vg != null) {
			destroyViewGroup(vg);
			gc();
		}
	}
	
	public void dismissLoadingDialog() {
		LoadingDialogManager.getInstance().dismissDialog();
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition must come right after finish to affect the exit animation.
		configCloseAnimation();
	}
	
	protected void gc() {
		// Handler binds to the calling thread's looper, so this must run on a looper thread such
		// as the main thread; collection and finalization run 100 ms later.
		new Handler().postDelayed(new Runnable() {
            public void run() {
                System.gc();
                System.runFinalization();
            }
		}, 100);
	}

	public String getActivityName() {
		return this.getClass().getSimpleName();
	}
	
	public LoadingDialog getLoadingDialog() {
		return LoadingDialogManager.getInstance().getDialog();
	}
	
	/**
	 * Returning false in a subclass skips the SessionAgent calls in onPause and onResume.
	 */
	protected boolean isTrace() {
		return true;
	}

	@Override
	public Resources getResources() {
		// Each call resets the configuration to defaults and applies it to the Resources, so user
		// settings such as font scale are replaced by defaults in lookups made through this
		// activity.
		Resources res = super.getResources();
	    Configuration config = new Configuration();
	    config.setToDefaults();
	    res.updateConfiguration(config,res.getDisplayMetrics() );
	    
		return res;
	}
	
	public boolean isExit() {
		return isExit;
	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
			configCloseAnimation();
		} catch (Exception ex) {
			// If default back handling throws, the error is logged and the activity finishes
			// instead, which runs configCloseAnimation through finish.
			ex.printStackTrace();
			this.finish();
		}
	}
	
    public void onCompleteLoadingDialog(String message, Drawable drawable) {
    	LoadingDialogManager.getInstance().updateDialogContent(message, drawable);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Delays the enter transition until startPostponedEnterTransition is called.
			postponeEnterTransition();
		}
		
		// 初始化变量
		Object obj = BaseApplication.sharedLock;
		// Called with a possibly null bundle; the override below skips a null one.
		onRestoreInstanceState(savedInstanceState);

		mContext = this.getApplicationContext();
		// 设置打开页面动画
		configOpenAnimation();
		
		// 统一处理屏幕适配
		ScreenAdapterTools.getInstance().reset(this);
		
		// 遍历所有子视图并调整为适配后的尺寸
		ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (isTrace()) {
			SessionAgent.checkBackground(this);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (isTrace()) {
			SessionAgent.trackPage((Context) this, (Fragment) null);
		}
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();

		// BaseApplication's mode counts started BaseActivity instances. When A starts B, B starts
		// before A stops, so the count goes 1, 2, 1 and no event fires; only the step from 0 to 1
		// flags the app as foreground and posts FlagHolder(true).
		BaseApplication application = BaseApplication.getInstance();
		application.setMode(application.getMode() + 1);
		
		if (AppLog.enabled) {
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			AppLog.errorWithTag("RunBackgoundFlag", "onStart runBackgoundFlag = " + application.getMode()
					+ ", isRunningForeground = " + AppUtils.isAppInForeground() 
					+ ", isScreenOn = " + pm.isScreenOn());
		}

		if (application.getMode() == 1) {
			AppPreferences ap = AppPreferences.getInstance();

			if (ap.isRunningForeground() == false) {
				ap.setRunningForeground(true);
			}
			
			EventBus.getDefault().post(new FlagHolder(true));
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		BaseApplication application = BaseApplication.getInstance();
		application.setMode(application.getMode() - 1);
		
		if (AppLog.enabled) {
			PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			AppLog.errorWithTag("RunBackgoundFlag", "onStop runBackgoundFlag = " + application.getMode() 
					+ ", isRunningForeground = " + AppUtils.isAppInForeground()
					+ ", isScreenOn = " + pm.isScreenOn());
		}

		// Reaching 0 means no BaseActivity is started, so the app is flagged as background and
		// FlagHolder(false) is posted; the preference is written only when it changes.
		if (application.getMode() == 0) {
			AppPreferences ap = AppPreferences.getInstance();

			if (ap.isRunningForeground()) {
				ap.setRunningForeground(false);
			}
			
			EventBus.getDefault().post(new FlagHolder(false));
		}
	}
	
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
	    // Called only for touches no view consumed; such a press hides the keyboard of the focused
	    // view.
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	        if (this.getCurrentFocus() != null) {  
	            if (this.getCurrentFocus().getWindowToken() != null) {  
	            	InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	            	inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }  
	        }     
	    }    
	    return super.onTouchEvent(event);  
	}  

	public void setExit(boolean isExit) {
		this.isExit = isExit;
	}
	
	public void setOnBackCancelListener(LoadingDialog.BackCancelListener backCancelListener) {
		LoadingDialogManager.getInstance().setDialogListener(backCancelListener);
	}

	public void showInsertCropHeadImageDialog(ImageSelectDialog.ImageAddCallback imageAddCallback) {
		// Type code 4 with editing on; ImageSelectDialog interprets the codes.
		showInsertPictureDialog(4, true, imageAddCallback);
	}

	/**
	 * Displays the multi-image selection dialog.
	 */
	public void showInsertMultiplePictureDialog(int picCount, ImageSelectDialog.OnMultiplePictureListener multiplePictureListener) {
		// picCount and the fixed value 2 go to ImageSelectDialog.newInstance, and selections come
		// back through multiplePictureListener.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
		if (fragment != null) {
			fragmentTransaction.remove(fragment);
		}
		fragmentTransaction.addToBackStack(null);

		ImageSelectDialog newInstance = ImageSelectDialog.newInstance(picCount, 2);
		newInstance.setMultiplePictureListener(multiplePictureListener);
		newInstance.show(getSupportFragmentManager(), "InsertPicDialog");
	}

	public void showInsertPictureDialog(ImageSelectDialog.ImageAddCallback imageAddCallback) {
		showInsertPictureDialog(1, false, imageAddCallback);
	}

	public void showInsertSinglePictureDialog(ImageSelectDialog.ImageAddCallback imageAddCallback) {
		showInsertPictureDialog(3, false, imageAddCallback);
	}
	
	/**
	 * Variant that also passes the isCircle flag to ImageSelectDialog.newInstance.
	 */
	private void showInsertPictureDialog(int imageType, boolean isEdit, ImageSelectDialog.ImageAddCallback imageAddCallback, boolean isCircle) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
		if (fragment != null) {
			fragmentTransaction.remove(fragment);
		}
		fragmentTransaction.addToBackStack(null);
		ImageSelectDialog newInstance = ImageSelectDialog.newInstance(imageType, isEdit, isCircle);
		newInstance.setImageAddCallback(imageAddCallback);
		newInstance.show(getSupportFragmentManager(), "InsertPicDialog");
	}
	
	/**
	 * Shows the loading dialog with the default loading text; the message argument is not used.
	 */
	public void showLoadingDialog(String message) {
		LoadingDialogManager.getInstance().showDialog(this, getString(StringIds.loading_text));
	}

	public void showMessageDialog(String message) {
		// The message becomes the title and the tag "关闭" the only button; with no listener given,
		// tapping it just dismisses the dialog.
		ContentItem contentItem = new ContentItem();
		contentItem.setTitle(message);
		ArrayList<String> types = new ArrayList<String>();
		types.add("关闭");
		contentItem.setTags(types);
		showNotificationDialog(contentItem);
	}
	
	public void showNotificationDialog(ContentItem contentItem) {
		showNotificationDialog(contentItem, null);
	}

	/**
	 * Uses type code 3 without editing, like the one-argument overload, and also registers
	 * onSinglePictureCallback.
	 */
	public void showInsertSinglePictureDialog(ImageSelectDialog.ImageAddCallback imageAddCallback, ImageSelectDialog.OnSinglePictureCallback onSinglePictureCallback) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
		if (fragment != null) {
			fragmentTransaction.remove(fragment);
		}
		fragmentTransaction.addToBackStack(null);

		ImageSelectDialog newInstance = ImageSelectDialog.newInstance(3, false);
		newInstance.setImageAddCallback(imageAddCallback);
		newInstance.setSinglePictureCallback(onSinglePictureCallback);
		newInstance.show(getSupportFragmentManager(), "InsertPicDialog");
	}
	
	public void showNotificationDialog(ContentItem contentItem, NotificationDialogFragment.DialogActionListener dialogActionListener) {
		if (contentItem != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// Any dialog already tagged "dialog" is removed, committed even after state was saved,
			// so the new dialog replaces it.
			Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("dialog");
			if (fragmentByTag != null) {
				transaction.remove(fragmentByTag);
			}
			transaction.commitAllowingStateLoss();

			final NotificationDialogFragment newInstance = NotificationDialogFragment.newInstance(contentItem);
			// A count of 1 makes the dialog non-cancelable, so back presses and outside taps do
			// not close it.
			if (contentItem.getCount() == 1) {
				newInstance.setCancelable(false);
			}
			// The default listener dismisses on any button and ignores cancel.
			if (dialogActionListener == null) {
				newInstance.setButtons(contentItem.getTags(), 
						new NotificationDialogFragment.DialogActionListener() {
							
							@Override
							public void OnClick(NotificationDialogFragment dialog, ContentItem item, View btnView, int buttonIndex) {
								dialog.dismiss();
							}

							@Override
							public void onCancel(NotificationDialogFragment dialog) {								
							}
				});
			} else {
				newInstance.setButtons(contentItem.getTags(), dialogActionListener);
			}
			newInstance.show(getSupportFragmentManager(), "dialog");
		}
	}
	
	private void showInsertPictureDialog(int imageType, boolean isEdit, ImageSelectDialog.ImageAddCallback imageAddCallback) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
		if (fragment != null) {
			fragmentTransaction.remove(fragment);
		}
		fragmentTransaction.addToBackStack(null);

		ImageSelectDialog newInstance = ImageSelectDialog.newInstance(imageType, isEdit);
		newInstance.setImageAddCallback(imageAddCallback);
		
		newInstance.show(getSupportFragmentManager(), "InsertPicDialog");
	}
}
