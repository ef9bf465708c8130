/*
 * Holds the link for one attempt and, once complete runs, its outcome and the URL it ended on.
 * Both fields are volatile, so another thread sees the values complete wrote. A null result means
 * the attempt has not finished. GooglePlayCallback is an inner class bound to its attempt through
 * outer.
 */
package com.yandex.launches;

import app.web.WebPage;

import utils.Logger;

/**
 * Opens an app's store link in a web page. A page that finishes loading there means no store app
 * took the link; complete records how the attempt ended.
 */
public class GooglePlay {
    public static final Logger LOG = new Logger("GooglePlay");

    public final String url;
    /** Null until complete. */
    public volatile String result;
    public volatile String resultUrl;

    public GooglePlay(String url) {
        this.url = url;
    }

    public void complete(String result, String resultUrl) {
        this.result = result;
        this.resultUrl = resultUrl;
        LOG.debug("complete " + result);
    }

    /** The web page callback of this attempt. */
    public class GooglePlayCallback implements WebPage.WebPageCallback {
        public final GooglePlay outer = GooglePlay.this;
    }
}
