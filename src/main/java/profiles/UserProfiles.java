/*
 * A process-wide singleton wrapping UserManager. It is created lazily by the first getInstance
 * call and bound to the application context.
 */
package profiles;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/** The device's user profiles, by UserManager. */
public final class UserProfiles {

    private static UserProfiles instance;

    private final UserManager userManager;

    private UserProfiles(Context context) {
        // Uses the application context, so a passed activity is not retained by the static
        // instance.
        userManager = (UserManager) context.getApplicationContext().getSystemService(Context.USER_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context of every
     * later call is ignored.
     */
    public static synchronized UserProfiles getInstance(Context context) {
        if (instance == null) {
            instance = new UserProfiles(context);
        }
        return instance;
    }

    public List<UserHandle> getUserProfiles() {
        return userManager.getUserProfiles();
    }

    public long getSerialNumber(UserHandle user) {
        return userManager.getSerialNumberForUser(user);
    }
}
