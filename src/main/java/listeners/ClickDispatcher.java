/*
 * Holds a target and a case number and dispatches each click by that number; any n other than 5
 * leaves the click unhandled.
 */
package listeners;

import android.net.Uri;
import android.view.View;

import app.settings.AboutSettings;
import app.settings.ApiUrls;

import net.HttpClient;

/**
 * The app's merged click listener: onClick does the step of case n on the target, which must be of
 * the type that case casts to.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int n;

    public ClickDispatcher(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            // The address is ApiUrls.DEFAULT_URL with "license" appended directly, so the page
            // path depends on how DEFAULT_URL ends; the false flag is passed to HttpClient.open
            // unchanged.
            case 5: {
                // The about page's license line opens the license agreement from the app's server.
                AboutSettings settings = (AboutSettings) target;
                HttpClient.open(settings.context, Uri.parse(ApiUrls.DEFAULT_URL + "license"), false);
                break;
            }
        }
    }
}
