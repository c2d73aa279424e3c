/*
 * Shows a web page named by the "url" intent extra in a WebView, under a header image that opens a
 * message page with the admin user. onCreate binds the action bar, the image and the WebView, then
 * initNewData makes a relative url absolute on the API base with the session id in the path,
 * configures the WebView and loads the page. loadUrl adds a sessionId header, and urlFormat signs
 * every non-file url. NativeWebChromeClient replaces JavaScript alert, confirm and prompt with
 * native dialogs and sends file-chooser requests through an image picker, keeping the pending
 * callback in mUploadMessage. MyWebViewClient shows and hides the loading dialog around page loads
 * and keeps link navigation inside the WebView.
 */
package com.ixtelin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

import agent.core.SessionAgent;

import com.base.BaseApplication;
import com.base.AppPreferences;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.ui.fragment.ActionBarFragment;
import com.base.widget.ImageSelectDialog;
import com.base.widget.RecyclingImageView;
import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.HelpFeedBackAdapter;
import com.ixtelin.util.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户帮助反馈
 *
 */
public  class HelpFeedbackActivity extends BCBaseActivity implements View.OnClickListener {
	private ActionBarFragment actionBarFragment;


	private HelpFeedBackAdapter helpFeedBackAdapter;	//帮助反馈adapter

	/**
	 * Values returned by getNetworkType: 2 for a connected WIFI network, 1 for any other connected
	 * type, and 0 when not connected.
	 */
	private static final int NETWORK_WIFI = 2;
	private static final int NETWORK_GPRS = 1;

	private WebView webview;
	private RecyclingImageView help_deedback_rimv;

	private String url = null;
	/**
	 * Starts at 0; the visibility checks in MyWebViewClient act only when it is positive.
	 */
	private int layoutIds = 0;

	/**
	 * File-chooser callback waiting for a result; uploadImg sets it, and it is cleared after a
	 * picked file or a cancel is delivered.
	 */
	private ValueCallback<Uri> mUploadMessage;

	@Override
	@RequiresApi(api = Build.VERSION_CODES.FROYO)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_help_feedback_layout);
		initActionBarView();
		initView();
		initNewData();
	}

	@RequiresApi(api = Build.VERSION_CODES.FROYO)
	private void initNewData() {
		// For example, "/help" with session id "abc" becomes the API base plus "/(abc)/help"; with
		// no session id the path part is "(unkonw)".
		url = getIntent().getStringExtra("url");
		if (AppLog.enabled)
			AppLog.error("layoutIds = " + layoutIds + " wap url === " + url);

		if (help_deedback_rimv != null) {
			// Shows the admin user's image in the header; tapping it is handled in onClick.
			ImageLoader.getInstance().displayImage(HelpFeedbackActivity.this, help_deedback_rimv, getAdminUser().getImage().getImageUrl());
		}

		if (!InputUtils.isBlankText(url)) {
			// The prefix test ignores case and surrounding spaces, but the original untrimmed url
			// is what gets prefixed.
			if (!url.trim().toLowerCase().startsWith("http://") && !url.trim().toLowerCase().startsWith("https://") && !url.trim().toLowerCase().startsWith("file://")) {
				AppPreferences appSharePreferences = AppPreferences.getInstance();
				url = BaseApplication.getInstance().getApiBaseUrl() + "/(" + (!InputUtils.isBlankText(appSharePreferences.getSessionId()) ? appSharePreferences.getSessionId() : "unkonw") + ")" + url;
				if (AppLog.enabled)
					AppLog.error("wap new url === " + url);
			}
		}


		// With a blank url the WebView is left unconfigured and nothing is loaded.
		if (!InputUtils.isBlankText(url)) {
			WebChromeClient wcchrome = new NativeWebChromeClient();

			webview.setWebChromeClient(wcchrome);
			webview.setWebViewClient(new MyWebViewClient());
			// A colour of 0 makes the WebView background transparent.
			webview.setBackgroundColor(0);

			WebSettings settings = webview.getSettings();
			settings.setAllowFileAccess(true);
			settings.setBuiltInZoomControls(false);
			settings.setDatabaseEnabled(true);
			settings.setSupportZoom(true);
			if (Build.VERSION.SDK_INT > 6) {
				settings.setAppCacheEnabled(false);
				settings.setDomStorageEnabled(true);
			}
			settings.setJavaScriptEnabled(true);

			// LOAD_NO_CACHE makes every load go to the network.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条
			// getJsInterfaceName returns "beyond"; the blank fallback keeps that name if a
			// subclass override returns blank.
			String name = getJsInterfaceName();
			if (InputUtils.isBlankText(name)) {
				name = "beyond";
			}
			// Exposes this activity to page JavaScript under that name.
			webview.addJavascriptInterface(this, name);
			if (Build.VERSION.SDK_INT >= 11) {
				webview.removeJavascriptInterface("searchBoxJavaBredge_");
			}

			// Goes through loadUrl so the first page also gets the session header and urlFormat's
			// signing.
			loadUrl(webview, url);
		}
	}

	private void initActionBarView() {
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragment.setRightVisibility(View.GONE);
		actionBarFragment.setTitle(getString(StringRes.str_help_feed_c));
		// The back button sends the "btnBack" event before closing the screen.
		actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
			@Override
			public void onClick(View v) {
				SessionAgent.sendEvent(mContext, "btnBack");
				finish();
			}
		});

	}

	private void initView() {
		help_deedback_rimv = (RecyclingImageView) findViewById(ViewIds.help_deedback_rimv);
		help_deedback_rimv.setOnClickListener(this);
		webview = (WebView) findViewById(ViewIds.help_feedback_web);
	}


	private class NativeWebChromeClient extends WebChromeClient {
		/**
		 * A picked path is delivered as a file URI and a cancel delivers null. A blank path
		 * delivers nothing and leaves mUploadMessage set.
		 */
		private void uploadImg(ValueCallback<Uri> valueCallback) {
			mUploadMessage = valueCallback;
			showInsertSinglePictureDialog(new ImageSelectDialog.ImageAddCallback() {
				@Override
				public void onAddImageFinish(String picturePath, Bitmap result) {
					if (!InputUtils.isBlankText(picturePath)) {
						Uri imgUri = Uri.fromFile(new File(picturePath));
						if (imgUri != null) {
							mUploadMessage.onReceiveValue(imgUri);
							mUploadMessage = null;
						}
					}
				}
			}, new ImageSelectDialog.OnSinglePictureCallback() {

				@Override
				public void onCancel() {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
			});
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onJsAlert(android.webkit.WebView view, String url, String message,final android.webkit.JsResult result) {
			try {
				android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(view.getContext());
				localBuilder.setMessage(message).setPositiveButton("确定",null);
				localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt, android.view.KeyEvent paramAnonymousKeyEvent) {
						return true;

					}

				});
				localBuilder.setCancelable(false);
				localBuilder.create().show();
				result.confirm();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return true;
		}

		@Override
		public boolean onJsConfirm(android.webkit.WebView view, String url, String message,final android.webkit.JsResult result) {
			android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(view.getContext());
			localBuilder.setMessage(message);
			localBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
					result.confirm();
				}
			});
			localBuilder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface paramAnonymousDialogInterface,int paramAnonymousInt) {
					result.cancel();
				}
			});
			localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface paramAnonymousDialogInterface) {
					result.cancel();
				}
			});
			localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface paramAnonymousDialogInterface,int paramAnonymousInt, android.view.KeyEvent paramAnonymousKeyEvent) {
					return true;
				}
			});
			localBuilder.create().show();
			return true;
		}

		@Override
		public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, final android.webkit.JsPromptResult result) {
			android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(view.getContext());
			localBuilder.setMessage(message);
			final EditText localEditText = new EditText(view.getContext());
			localEditText.setSingleLine();
			localEditText.setText(defaultValue);
			localBuilder.setView(localEditText);
			localBuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface paramAnonymousDialogInterface,int paramAnonymousInt) {
					result.confirm(localEditText.getText().toString());
				}
			});
			localBuilder.setNeutralButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface paramAnonymousDialogInterface,int paramAnonymousInt) {
					result.cancel();
				}
			});
			localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface paramAnonymousDialogInterface,int paramAnonymousInt, android.view.KeyEvent paramAnonymousKeyEvent) {
					return true;
				}
			});
			localBuilder.create().show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			uploadImg(valueCallback);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType) {
			uploadImg(valueCallback);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType, String capable) {
			uploadImg(valueCallback);
		}

		@Override
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			uploadImg(new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri value) {
					filePathCallback.onReceiveValue(value != null ? new Uri[]{value} : null);
				}
			});
			return true;
		}
	}

	private class MyWebViewClient extends WebViewClient {
    	@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only applies when layoutIds is positive and the view is hidden; in every case the
			// loading dialog is then dismissed.
			if (layoutIds > 0 && webview != null && webview.getVisibility() != View.VISIBLE) {
				webview.setVisibility(View.VISIBLE);
			}

			dismissLoadingDialog();

			if (AppLog.enabled)
				AppLog.error("onPageFinished取消提示框" + url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (AppLog.enabled)
				AppLog.error("onPageStarted打开页面提示框" + url);
			// In that same case the loading dialog is not shown at all.
			if (layoutIds > 0 && webview != null && webview.getVisibility() != View.VISIBLE) {
				return;
			}
			HelpFeedbackActivity.this.showLoadingDialog("正在打开页面");

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			dismissLoadingDialog();

			if (AppLog.enabled)
				AppLog.error("onReceivedError取消提示框" + url);
		}

		@Override
		@RequiresApi(api = Build.VERSION_CODES.FROYO)
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!InputUtils.isBlankText(url)) {
				if (url.startsWith("http")) {
					if (url.startsWith(BaseApplication.getInstance().getApiBaseUrl())) {
						loadUrl(view, url);
					} else {
						view.loadUrl(url);
					}
				}
			}
			return true;
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.FROYO)
	private void loadUrl(WebView view, String url) {
		if (view == null)
			return;
		Map<String, String> map = new HashMap<String, String>();
		String sessionId = AppPreferences.getInstance().getSessionId();
		if (!InputUtils.isBlankText(sessionId)) {
			map.put("sessionId", sessionId);
		}

		url = urlFormat(url.startsWith(BaseApplication.getInstance().getApiBaseUrl()), url);
		view.loadUrl(url, map);
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == ViewIds.help_deedback_rimv) {
			jumpMessagePage(getAdminUser());
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView and nulls the field, so later client callbacks fail their webview
		// != null checks.
		super.onDestroy();
		if (webview != null) {
			webview.destroy();
			webview = null;
		}
		url = "";
	}

	protected String urlFormat(boolean bool, String url) {
		if (InputUtils.isBlankText(url))
			return "";
		String url2 = null;
		if (url.startsWith("file://")) {
			url2 = url;
		} else {
			url2 = BaseApplication.getInstance().buildSignedUrl(bool, url);
		}

		return url2;
	}

	public String getJsInterfaceName() {
		return "beyond";
	}

	/**
	 * Returns 0 when there is no active network, when it is not connected, or when an exception
	 * occurs. The type name is compared with "WIFI" after trimming.
	 */
	private int getNetworkType() {
		int netType = 0;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo == null) {
				return netType;
			}
			if (networkInfo.isConnected()) {
				String typeName = networkInfo.getTypeName();
				if (typeName.trim().equals("WIFI")) {
					netType = NETWORK_WIFI;
				} else {
					netType = NETWORK_GPRS;
				}
				if (AppLog.enabled)
					Log.e("network type Name=", "网络状态type=" + typeName + ":" + netType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}
}
