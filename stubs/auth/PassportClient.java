package auth;

import android.content.Context;
import android.net.Uri;

import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.api.exception.i_2;

import app.settings.ApiUrls;

/**
 * Stand-in for the sign-in SDK's client (an outside service): the web sign-in address of the
 * signed-in account is on the server setting (ApiUrls), at auth/session with its uid and return
 * address. Its sign-in screen is not at hand: a request to show it is counted, and signs no one in.
 */
public class PassportClient {
    /** The sign-in screens asked for (startLogin). */
    public static int loginRequests;

    /** Shows the SDK's sign-in screen: here the request is counted. */
    public void startLogin() {
        loginRequests++;
    }

    /** A call of the SDK failed; error is its cause. */
    public static class CallException extends Exception {
        public final Exception error;

        public CallException(Exception error) {
            super(error);
            this.error = error;
        }
    }

    public String getAuthorizationUrl(Context context, long uid, String returnUrl, String tld, String extra) throws CallException {
        if (uid == 0 || uid != PassportAccounts.getCurrentUid()) {
            throw new CallException(new i_2("no signed-in account " + uid));
        }
        return ApiUrls.INSTANCE.url(context, "/auth/session?uid=" + uid + "&retpath=" + Uri.encode(returnUrl));
    }
}
