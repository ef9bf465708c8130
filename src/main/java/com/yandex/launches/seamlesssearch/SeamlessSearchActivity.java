package com.yandex.launches.seamlesssearch;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

/** Shows a search page inside the launcher, signed in with the session cookie it was given. */
public class SeamlessSearchActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getDataString();
        String cookie = getIntent().getStringExtra("cookie_holder");
        if (cookie != null) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
