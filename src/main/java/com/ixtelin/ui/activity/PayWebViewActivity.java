/*
 * Hosts a web page inside an AgentWeb view, loading the URL from the launching intent's "url"
 * extra, and exposes a WebCloseBridge to the page's script under the name "beyond" so the page can
 * close the screen through onClosePage. Activity pause, resume, destroy and key events are passed
 * to AgentWeb so the web view follows the screen's lifecycle.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.just.library.AgentWeb;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.api.WebCloseBridge;
import com.ixtelin.ui.BCBaseActivity;

public class PayWebViewActivity extends BCBaseActivity  implements WebCloseBridge.OnClosePageListener {
    private AgentWeb mAgentWeb;

    @Override
    public void onClosePage() {
        // The bridge calls this when the page asks to close; finishing leads to onDestroy, which
        // tears down the web view.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pay_web_view_layout);
        String from = getIntent().getStringExtra(new String("from"));
        String url = getIntent().getStringExtra(new String("url"));

        RelativeLayout parent = findViewById(ViewIds.web_Parent);

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(null)
                .createAgentWeb()
                .ready()
                .go(url);
        // The bridge receives the AgentWeb, this activity as context, and this activity as the
        // close listener.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("beyond", new WebCloseBridge(this.mAgentWeb, this, this));
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb reports that it handled the key, the activity's default handling is
        // skipped; otherwise the normal handling runs, which for Back closes the screen.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }
}
