package com.ixtelin.api;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;

/**
 * JavaScript object (named "beyond" by the page's host) through which a web page, such as the
 * pay page, asks to be closed: the page calls onClosePage() and the host hears it on the main
 * thread.
 */
public class WebCloseBridge {

    private final Activity activity;
    private final OnClosePageListener listener;

    /**
     * agentWeb is the web view the bridge is added to; closing needs only the activity and the
     * listener.
     */
    public WebCloseBridge(AgentWeb agentWeb, Activity activity, OnClosePageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @JavascriptInterface
    public void onClosePage() {
        if (activity == null || listener == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.onClosePage();
                }
            }
        });
    }

    public interface OnClosePageListener {
        void onClosePage();
    }
}
