package com.yandex.passport.internal.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.passport.api.ClientConfig;
import com.yandex.passport.internal.Environment;

/** Stand-in for the sign-in SDK's web page screen (an outside SDK): its intent names the environment, client, case and the case's data. */
public class WebViewActivity extends Activity {
    public static Intent createIntent(Environment environment, Context context, ClientConfig clientConfig, int webCase,
            Bundle data) {
        return new Intent(context, WebViewActivity.class)
                .putExtra("environment", environment.id)
                .putExtra("client-id", clientConfig.clientId)
                .putExtra("web-case", webCase)
                .putExtras(data);
    }
}
