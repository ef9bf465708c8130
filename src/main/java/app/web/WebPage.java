/*
 * Mutable holder pairing a WebView with the callback that hears how its page load ends.
 */
package app.web;

import android.webkit.WebView;

/** A page loaded in a web view; its callback hears how the load ends. */
public class WebPage {
    public WebView webView;
    public WebPageCallback callback;

    /** Told how the page's load ends. */
    public interface WebPageCallback {
    }
}
