package holders;

import android.content.Context;

/** Stand-in for the messaging client's context holder (outside code). */
public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
