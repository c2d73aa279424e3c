package com.ixtelin.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.WebViewActivity;
import com.ixtelin.ui.activity.WebViewNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An in-app page of the server (the intent showWebViewActivity sends for a link) and its
 * JavaScript bridge "beyond": greet a member, add a photo. Robolectric runs no JavaScript, so the
 * test calls the bridge methods the page's links name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Account.register(0);
        Account.galleryWithOnePhoto();
    }

    @Test
    public void pageGreetsAndUploadsThroughTheBridge() throws Exception {
        WebViewActivity page = AppRun.start(WebViewActivity.class,
                new Intent().putExtra("url", "/page/meet").putExtra("title", ""));
        String loaded = shadowOf((WebView) page.findViewById(ViewIds.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.baseUrl() + "/page/meet"));
        String html = new String(new URL(server.baseUrl() + "/page/meet").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("beyond.sayHello('5001')") && html.contains("beyond.uploadImg(2)"));

        page.sayHello("5001");
        assertTrue("greeted", AppRun.waitFor(() -> {
            try {
                return Account.ask(server, "/msg/getMsgBoxList", "type", "0").toString().contains("\"5001\"");
            } catch (Exception e) {
                return false;
            }
        }));

        page.uploadImg(2);
        Account.pickFirstPhoto(page);
        assertTrue("the photo is in the album", AppRun.waitFor(() -> {
            try {
                return Account.me(server).getAsJsonArray("listImage").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));

        // The bridge's new page: after an ordinary link, leaving the app and coming back keeps it.
        page.startWebView(server.baseUrl() + "/page/meet");
        WebViewNewActivity inner = AppRun.next(page, WebViewNewActivity.class);
        WebView view = inner.findViewById(ViewIds.webview_new);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.baseUrl() + "/page/help");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(inner);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(inner);
        assertFalse(inner.isFinishing());
    }
}
