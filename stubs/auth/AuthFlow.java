package auth;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the sign-in SDK's social sign-in flow (an outside SDK): it opens the page the listener makes an intent for. */
public class AuthFlow {
    public static final int REQUEST_SOCIAL = 102;

    public interface SocialAuthListener {
        Object openSocialAuth(Object context);
    }

    public static void start(Activity activity, SocialAuthListener listener) {
        activity.startActivityForResult((Intent) listener.openSocialAuth(activity), REQUEST_SOCIAL);
    }
}
