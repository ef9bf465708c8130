/*
 * Holds the context that ApplyWallpaperTask opens preferences with, a handler, and the chosen id,
 * which is the only mutable field.
 */
package app.chatinfo;

import android.content.Context;
import android.os.Handler;

/** The wallpaper chosen on the wallpaper settings screen (null until one is), applied on the handler. */
public class WallpaperInstallController {
    public final Context context;
    public final Handler handler;
    public String wallpaperId;

    public WallpaperInstallController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
