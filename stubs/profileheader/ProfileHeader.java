package profileheader;

import app.allapps.ui.ObserverDispatcher;
import profiles.ProfileInfo;
import streams.DataStream;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for the messaging client's profile header (outside code): the avatar and the name. */
public class ProfileHeader {
    public final View rootView;
    public final AvatarView avatarView;
    public final TextView nameView;
    public final NameFormatter nameFormatter = new NameFormatter();

    public ProfileHeader(Context context) {
        FrameLayout root = new FrameLayout(context);
        avatarView = new AvatarView(context);
        nameView = new TextView(context);
        root.addView(avatarView);
        root.addView(nameView);
        rootView = root;
    }

    public static class AvatarView extends ImageView {
        public AvatarView(Context context) {
            super(context);
        }

        public void setImage(Drawable avatar) {
            setImageDrawable(avatar);
        }
    }

    /** The name as shown: a missing name shows empty. */
    public static class NameFormatter {
        public CharSequence format(Context context, String name) {
            return name != null ? name : "";
        }
    }

    /** Shows each profile the stream gives. */
    public void bind(DataStream<ProfileInfo> profiles) {
        profiles.collect(new ObserverDispatcher(this, 4));
    }
}
