package suggests;

import android.content.Intent;

/** Stand-in for the suggest SDK's installed-app suggestion (an outside library): the app's label and launch intent. */
public class ApplicationSuggest extends BaseSuggest {
    public final Intent intent;

    public ApplicationSuggest(String label, Intent intent) {
        super(label);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
