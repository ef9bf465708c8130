/*
 * Builds its layout in code: a WebView filling a FrameLayout, with the open-in-browser button in
 * the bottom end corner. The page comes from the intent's data and an optional cookie from the
 * cookie_holder extra. The activity is the button's listener and records the end of the help in
 * helpShown.
 */
package com.yandex.launches.seamlesssearch;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.seamless.FabHost;

/**
 * Shows a search page inside the launcher, signed in with the session cookie it was given, with a
 * button that opens the page in the browser; the button's help runs as the page opens.
 */
public class SeamlessSearchActivity extends Activity implements FabHost.Listener {
    public WebView webView;
    public OpenInBrowserFab fab;
    /** Set once the button's help has run to its end. */
    public boolean helpShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getDataString();
        String cookie = getIntent().getStringExtra("cookie_holder");
        // The cookie is set before loadUrl so that the first request already carries it; without
        // the extra, the page loads without a cookie.
        if (cookie != null) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        webView = new WebView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(webView);
        fab = new OpenInBrowserFab(this, Uri.parse(url));
        fab.setListener(this);
        root.addView(fab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        webView.loadUrl(url);
        // The flag has to be set before showHelp, which otherwise returns at once.
        fab.setShowHelpPending(true);
        fab.showHelp();
    }

    @Override
    public void onShowHelpEnd(OpenInBrowserFab fab) {
        helpShown = true;
    }
}
