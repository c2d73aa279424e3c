/*
 * Abstract activity that hosts a WebView, loads the URL a subclass returns from getUrl(), and
 * keeps later navigations in the same view. A relative URL is prefixed with the app's API base
 * URL. Every load goes through loadUrl, which signs URLs on that base and adds a sessionId header
 * only for the same scheme, host and port. The activity registers itself as the page's JavaScript
 * object under getJsInterfaceName(), or "alw" when that is blank. Bridge methods that touch views
 * post their work to uiHandler. The chrome client swaps JS alert, confirm and prompt for native
 * dialogs, passes the first page title to updateTitle, and routes file choosers through an image
 * picker.
 */
package com.ixtelin.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.base.BaseApplication;
import com.base.AppPreferences;
import com.base.ViewIds;
import com.base.LayoutRes;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseWebViewActivity extends BCBaseActivity {
	
	/**
	 * Codes returned by getNetworkType: 2 for a connection whose type name is WIFI, 1 for any
	 * other connected type, and 0 for no connection or an error.
	 */
	private static final int NETWORK_WIFI = 2;
	private static final int NETWORK_GPRS = 1;

	/**
	 * Stays null when the resolved URL is blank and is nulled again in onDestroy, so every use
	 * checks it first.
	 */
	public WebView webview;
	private String url = null;
	public Handler uiHandler = new Handler();

	/**
	 * Latches after the first received title, so only the first title reaches updateTitle and
	 * later pages in the same view do not change it.
	 */
	private boolean isSetTitle = false;

    /**
     * Callback of the file chooser currently waiting for an image; it is shared with the picker
     * callbacks and cleared once a value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;


    /**
     * Read from the "layoutIds" intent extra; a positive value selects a custom layout and also
     * changes when the loading dialog is shown and when the WebView is revealed.
     */
    private int layoutIds = 0;

	private int getNetworkType(){
		
		int type = 0;
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()){
				String typename = activeNetInfo.getTypeName();
				// The type name is trimmed and compared case-sensitively, so "WIFI" gives 2 and,
				// for example, "MOBILE" gives 1.
				if(typename.trim().equals("WIFI") == true){
					type = NETWORK_WIFI;
				}else{
					type = NETWORK_GPRS;
				}
				if (AppLog.enabled) Log.e("network type Name=", "网络状态type="+typename + ":" + type);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return type;
	}

	/**
	 * Builds the headers for every load; the session header is attached only when a session exists
	 * and isAppServerUrl matches.
	 */
	private void loadUrl(WebView view, String url) {
		if (view == null) {
			return;
		}

		Map<String, String> headers = new HashMap<String, String>();
		String sessionId = AppPreferences.getInstance().getSessionId();
		if (!InputUtils.isBlankText(sessionId) && isAppServerUrl(url)) {
			headers.put("sessionId", sessionId);
		}

		// A URL that begins with the API base URL is passed through urlFormat with true and loaded
		// signed; any other URL is loaded unchanged, though it may still carry the header.
		view.loadUrl(url.startsWith(BaseApplication.getInstance().getApiBaseUrl())  ? urlFormat(url.startsWith(BaseApplication.getInstance().getApiBaseUrl()),url): url, headers);
	}

	/**
	 * Scheme and host are compared without regard to case and the port exactly. Uri.getPort gives
	 * -1 when no port is written, so a URL with an explicit ":443" does not match a base URL with
	 * no port. A blank base or target gives false.
	 */
	private boolean isAppServerUrl(String target) {
		String base = BaseApplication.getInstance().getApiBaseUrl();
		if (InputUtils.isBlankText(base) || InputUtils.isBlankText(target)) {
			return false;
		}
		Uri targetUri = Uri.parse(target.trim());
		Uri baseUri = Uri.parse(base.trim());
		String targetHost = targetUri.getHost();
		String targetScheme = targetUri.getScheme();
		return targetHost != null && targetScheme != null
				&& targetHost.equalsIgnoreCase(baseUri.getHost())
				&& targetScheme.equalsIgnoreCase(baseUri.getScheme())
				&& targetUri.getPort() == baseUri.getPort();
	}

	private boolean isClicked = false;
	/**
	 * Debounces clicks. The first call returns true and raises the flag; any call within 500 ms
	 * returns false. For example, calls at 0 ms and 300 ms give true then false, and the reset
	 * posted at 0 ms clears the flag at 500 ms.
	 */
	protected boolean checkClick() {
		boolean result = isClicked;

		isClicked = true;
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isClicked = false;
			}
		}, 500);

		return !result;
	}

    /**
     * Fallback name for the JavaScript object when getJsInterfaceName() returns a blank name.
     */
    private final String JS_INTERFACE_NAME = "alw";
	protected abstract void updateTitle(String title);

	public abstract String getUrl();

    public abstract String getJsInterfaceName();


	/**
	 * Bridge methods are not called on the UI thread, so the WebView is only touched inside the
	 * posted runnable, which also checks that the view still exists.
	 */
	@JavascriptInterface
	public void clientGoBack() {
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				if (webview != null) {
					if (webview.canGoBack()) {
						webview.goBack();
					}
				}
			}
		});
	}

	/**
	 * Keys are trimmed before matching. "alipay_type" gives "simple", and "net_type" gives a JSON
	 * object under the untrimmed key, such as {"net_type":"2"} on Wi-Fi. Any other key gives an
	 * empty string.
	 */
	@JavascriptInterface
	public String getEnv(String key) {
		if ("alipay_type".equals(key.trim())) {
			return "simple";
		} else if("net_type".equals(key.trim())){
			JSONObject json = new JSONObject();
			String netType = String.valueOf(getNetworkType());
			if (!InputUtils.isBlankText(netType)) {
				try {
					json.put(key, netType);
					return json.toString();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return "";
	}

	@JavascriptInterface
	public void hideLoadingArea() {
		uiHandler.post(new Runnable() {

			@Override
			public void run() {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Steps back through the page history first and finishes the activity only when there is
	 * nothing left to go back to.
	 */
	@Override
	public void onBackPressed() {
		if (webview != null) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
			    finish();
            }
	    } else {
		    finish();
        }
	}

	@JavascriptInterface
	public void onClosePage() {
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no extra, the value is 0 and the standard web view layout is used; a custom layout
		// must also contain a WebView with the ViewIds.webview id.
		layoutIds = getIntent().getIntExtra("layoutIds",0);
		if (layoutIds > 0) {
			setContentView(layoutIds);
		} else {
			setContentView(LayoutRes.web_view_layout);
		}

		url = getUrl();
		if (AppLog.enabled) AppLog.error("layoutIds = " + layoutIds + " wap url === " + url);
		if (!InputUtils.isBlankText(url) && !url.trim().toLowerCase().startsWith("http://") && !url.trim().toLowerCase().startsWith("https://") && !url.trim().toLowerCase().startsWith("file://")){
			url = BaseApplication.getInstance().getApiBaseUrl() + url;
		}
		// When the URL is blank, no WebView is set up and the page stays empty.
		if (!InputUtils.isBlankText(url)) {
			webview = (WebView) findViewById(ViewIds.webview);
            
            NativeWebChromeClient nativeWebChromeClient = new NativeWebChromeClient();
            webview.setWebChromeClient(nativeWebChromeClient);
			webview.setWebViewClient(new MyWebViewClient());
			// A colour of 0 is fully transparent, so the layout behind the WebView shows through
			// until the page paints.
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

			// Every load goes to the network and ignores cached copies.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            String interfaceName = getJsInterfaceName();
            interfaceName = InputUtils.isBlankText(interfaceName) ? JS_INTERFACE_NAME : interfaceName;
			// Exposes this activity's @JavascriptInterface methods to page script under the chosen
			// name.
			webview.addJavascriptInterface(this, interfaceName);
				//移除安全漏洞 searchBoxJavaBredge_
			if (Build.VERSION.SDK_INT >= 11) {
				webview.removeJavascriptInterface("searchBoxJavaBredge_");
			}
			// The first load also goes through loadUrl, so it gets the same signing and session
			// header as later navigations.
			loadUrl(webview, url);


		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is stopped and destroyed, then set to null so that runnables already posted
		// by bridge calls find no view and skip their work.
		if (webview != null) {
			webview.stopLoading();
			webview.destroy();
			webview = null;
		}
		url = "";
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// With a custom layout, a hidden WebView is made visible once the first page finishes
			// loading.
			if (layoutIds > 0 && webview != null && webview.getVisibility() != View.VISIBLE) {
				webview.setVisibility(View.VISIBLE);
			}

			dismissLoadingDialog();

			if (AppLog.enabled) AppLog.error("onPageFinished取消提示框" + url);
		}


		@SuppressLint("NewApi")
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (AppLog.enabled) {
				AppLog.error("onPageStarted打开页面提示框" + url);
			}
			// With a custom layout and a WebView that is still hidden, no loading dialog is shown;
			// the standard layout always shows one.
			if (layoutIds > 0) {
				if (webview != null && webview.getVisibility() != View.VISIBLE) {
					return;
				}
			}
			showLoadingDialog("");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Dismisses the dialog so a failed load does not leave it on screen.
			dismissLoadingDialog();
            if (AppLog.enabled) AppLog.error("onReceivedError取消提示框" + url);
		}

		
		/**
		 * Always returns true, so the WebView never navigates by itself. URLs with the three
		 * listed schemes are handed to the system with ACTION_VIEW, and if startActivity throws,
		 * the error is swallowed. Every other URL is reloaded through loadUrl, so each navigation
		 * is signed and carries the header again.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try{
				if(true == url.startsWith("weixin://") 
					|| url.startsWith("alipays://")
					|| url.startsWith("tel:")
					){
					Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
					startActivity(intent);
					return true;
				}
			}catch(Exception ex){
				return true;
			}
			
			loadUrl(view, url);
			return true;
		}
	}


    @JavascriptInterface
    public void showLoading(String txt) {
        // The given text is not used; the dialog is always shown with an empty message.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
				showLoadingDialog("");
            }
        });
    }

    /**
     * @param message 提示内容
     */
    @JavascriptInterface
	public void showNote(String message, int duration) {
		AppUtils.showToast(message, duration);
	}



	
    /** 
     * 获取加签处理后的URL，空地址返回空串，file:// 地址原样返回
     */
    protected String urlFormat(boolean isAsign, String urls){
        if (InputUtils.isBlankText(urls)) {
            return "";
        }
        if (urls.startsWith("file://")) {
            return urls;
        }
        return BaseApplication.getInstance().buildSignedUrl(isAsign, urls);
    }
    
	private class NativeWebChromeClient extends WebChromeClient {
        /**
         * Only one chooser can wait at a time, because a new request replaces the stored callback.
         * A chosen file is delivered as a file Uri and cancelling delivers null. Either way the
         * field is cleared afterwards. A blank path delivers nothing.
         */
        private void uploadImg(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;

            showInsertSinglePictureDialog(new ImageSelectDialog.ImageAddCallback() {
                @Override
                public void onAddImageFinish(String filePath, Bitmap bitmap) {
                    if (!InputUtils.isBlankText(filePath)) {
                        Uri uri = Uri.fromFile(new File(filePath));
                        if (uri != null) {
                            mUploadMessage.onReceiveValue(uri);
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
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// 进行自定义界面开发
			try{
				// The dialog cannot be cancelled, and its key listener consumes every key, so the
				// back key does not close it; only the button does.
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
				builder.setMessage(message).setPositiveButton("确定", null);
				builder.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return true;
					}
				});
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
				// The alert is confirmed as soon as the dialog appears, so page script carries on
				// without waiting for the user to tap the button.
				result.confirm();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Page script waits until confirm() or cancel() is called. The cancel listener covers
			// a dismissal without a button, and the key listener consumes every key.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setMessage(message);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			builder.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
			builder.create().show();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
			// Tapping the positive button returns the edited text, starting from defaultValue; the
			// neutral button cancels the prompt.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setMessage(message);
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			builder.setView(et);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm(et.getText().toString());
				}
			});
			builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			builder.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
			builder.create().show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			
			// Ignores titles after the first one for the lifetime of the activity.
			if (!isSetTitle) {
				if (AppLog.enabled) AppLog.trace("BaseWebViewActivity 标题：" + title);
				updateTitle(title);
				isSetTitle = true;
			}
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}
		
		
		@Override
		public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Adapts the single-Uri picker to the array callback: a chosen image becomes a
            // one-element array and a cancel stays null. Returning true tells the WebView that the
            // callback will be answered.
            uploadImg(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            });
            return true;
        }

		/**
		 * These overloads are not overrides; older WebView versions find and call them by
		 * signature, and the accept and capture arguments are ignored.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadImg(valueCallback);
        }

        public void openFileChooser( ValueCallback<Uri> valueCallback, String acceptType ) {
            uploadImg(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadImg(valueCallback);
        }

	}
}
