/*
 * Keeps one account accessor for its lifetime, always shows the placeholder avatar drawable, and
 * signs out by passing null to the accounts sign-in call.
 */
package auth;

import android.content.Context;
import android.widget.ImageView;

import com.yandex.launches.R;
import com.yandex.passport.api.PassportAccounts;

import passport.PassportAccountProvider;

/** The app's side of the signed-in account: reading it, its avatar and signing out. */
public class AccountManager {
    /**
     * Created with the instance, and getAccessor returns this same object every time.
     */
    private final PassportAccountProvider.Accessor accessor =
            new PassportAccountProvider.Accessor(new PassportAccountProvider());

    public PassportAccountProvider.Accessor getAccessor() {
        return accessor;
    }

    /** Shows the account's avatar: the sign-in SDK gives none here, so the placeholder shows. */
    public void loadAvatar(Context context, ImageView imageView) {
        imageView.setImageResource(R.drawable.settings_passport_avatar);
    }

    /** Signs the account out. */
    public void logout(Context context) {
        PassportAccounts.signIn(null);
    }
}
