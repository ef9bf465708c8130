package profiles;

import android.graphics.drawable.Drawable;

/** Stand-in for the messaging client's profile (an outside service): the user's avatar and name. */
public class ProfileInfo {
    public final Drawable avatar;
    public final String displayName;

    public ProfileInfo(Drawable avatar, String displayName) {
        this.avatar = avatar;
        this.displayName = displayName;
    }
}
