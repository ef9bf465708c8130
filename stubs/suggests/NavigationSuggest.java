package suggests;

import android.net.Uri;

/** Stand-in for the suggest SDK's web address suggestion (an outside library). */
public class NavigationSuggest extends BaseSuggest {
    public final Uri url;

    public NavigationSuggest(String text, Uri url) {
        super(text);
        this.url = url;
    }
}
