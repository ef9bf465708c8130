/*
 * Holds the change-wallpaper widget's progress as plain mutable fields and turns it into a Bundle
 * and back under fixed string keys. toBundle and fromBundle must agree on keys and defaults.
 * Metadata travels as a string through a shared preference adapter, and the two cell positions
 * travel as parcelable Points. toString gives a short summary for logs.
 */
package changewallpaper;

import android.graphics.Point;
import android.os.Bundle;

import com.yandex.launches.wallpapers.WallpaperMetadata;

import wallpaper.prefs.WallpaperMetadataPreferenceAdapter;

/**
 * Where the change-wallpaper widget's change stands; the launcher keeps it across its
 * re-creation. Positions are the widgets' cells; the times are wall-clock milliseconds, -1 unset.
 */
public class WallpaperWidgetState {
    /**
     * One adapter, shared by all instances, turns metadata into a string and back.
     */
    private static final WallpaperMetadataPreferenceAdapter METADATA = new WallpaperMetadataPreferenceAdapter();

    public int stage;
    public WallpaperMetadata metadata;
    public boolean requestPending;
    /**
     * Starts at -1, so a state that was never saved reads as unset, matching the default used when
     * reading the bundle.
     */
    public long undoShowTime = -1;
    public boolean undoVisible;
    public Point pendingPermissionPosition;
    public Point activeWidgetPosition;
    public boolean restored;
    public boolean needApplyRestore;
    public boolean wallpaperChanged;
    public boolean forceFinished;
    public boolean animationsStopped;
    public boolean resultReceived;
    public long mainAnimationStartTime = -1;

    /** Null without a saved state. */
    public static WallpaperWidgetState fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        WallpaperWidgetState state = new WallpaperWidgetState();
        state.stage = bundle.getInt("stage");
        // A bundle saved with null metadata holds a null string under this key.
        state.metadata = (WallpaperMetadata) METADATA.decode(bundle.getString("metadata"));
        state.requestPending = bundle.getBoolean("requestPending");
        // getLong with -1 keeps a missing time unset, while the int and boolean reads fall back to
        // 0 or false when a key is absent.
        state.undoShowTime = bundle.getLong("undoShowTime", -1);
        state.undoVisible = bundle.getBoolean("undoVisible");
        // Points come back as the Parcelable that was stored, or null when none was put.
        state.pendingPermissionPosition = bundle.getParcelable("pendingPermissionPosition");
        state.activeWidgetPosition = bundle.getParcelable("activeWidgetPosition");
        state.restored = bundle.getBoolean("restored");
        state.needApplyRestore = bundle.getBoolean("needApplyRestore");
        state.wallpaperChanged = bundle.getBoolean("wallpaperChanged");
        state.forceFinished = bundle.getBoolean("forceFinished");
        state.animationsStopped = bundle.getBoolean("animationsStopped");
        state.resultReceived = bundle.getBoolean("resultReceived");
        state.mainAnimationStartTime = bundle.getLong("mainAnimationStartTime", -1);
        return state;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("stage", stage);
        // Null metadata is stored as a null string and is not encoded.
        bundle.putString("metadata", metadata == null ? null : (String) METADATA.encode(metadata));
        bundle.putBoolean("requestPending", requestPending);
        bundle.putLong("undoShowTime", undoShowTime);
        bundle.putBoolean("undoVisible", undoVisible);
        bundle.putParcelable("pendingPermissionPosition", pendingPermissionPosition);
        bundle.putParcelable("activeWidgetPosition", activeWidgetPosition);
        bundle.putBoolean("restored", restored);
        bundle.putBoolean("needApplyRestore", needApplyRestore);
        bundle.putBoolean("wallpaperChanged", wallpaperChanged);
        bundle.putBoolean("forceFinished", forceFinished);
        bundle.putBoolean("animationsStopped", animationsStopped);
        bundle.putBoolean("resultReceived", resultReceived);
        bundle.putLong("mainAnimationStartTime", mainAnimationStartTime);
        return bundle;
    }

    @Override
    public String toString() {
        // Prints only some of the fields; the metadata shows as its wallpaper id, or null.
        return "stage " + stage + ", wallpaper " + (metadata == null ? null : metadata.wallpaperId)
                + ", active " + activeWidgetPosition + ", pending permission " + pendingPermissionPosition
                + ", request pending " + requestPending + ", changed " + wallpaperChanged + ", undo " + undoVisible;
    }
}
