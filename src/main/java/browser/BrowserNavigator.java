/*
 * Starts activities from the given activity: a view intent for one link, or a chooser that shares
 * several links as plain text.
 */
package browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/** Where a media browser's items lead: a link opens in a browser, forwarded links go to a share target. */
public class BrowserNavigator {
    public final Activity activity;

    public BrowserNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openLink(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void forward(List<String> links) {
        // Links are joined one per line into a single text, and the chooser has no title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", links));
        activity.startActivity(Intent.createChooser(send, null));
    }
}
