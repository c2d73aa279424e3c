package com.ixtelin.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.WebViewActivity;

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
    }
}
