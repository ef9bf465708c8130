/*
 * An immutable bundle of everything one crop-and-set needs, built by InstallTask on the main
 * thread and read on the image thread by WallpaperSetter.applyCropped.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.view.WindowManager;

import app.adapters.ResultCallback;

/**
 * One wallpaper to crop and set: the image (the bitmap, else the one at inUri), the part of it to
 * keep (cropBounds, in the coordinates of an image of inSize), the screens (target: 1 home, 2 lock,
 * 3 both) and the crop settings that are stored with the wallpaper's id, when it has one.
 */
public final class CropRequest {
    public final Uri inUri;
    public final Context context;
    public final String wallpaperId;
    public final WindowManager windowManager;
    public final int target;
    /**
     * In inSize's coordinates: with inSize 1080×1920, bounds 0,0,540,1920 keep the left half of
     * the image.
     */
    public final RectF cropBounds;
    /**
     * InstallTask always passes 0.
     */
    public final int rotation;
    public final float scale;
    public final Bitmap bitmap;
    public final Point inSize;
    /**
     * True when the preview's layout direction was left-to-right as the request was made.
     */
    public final boolean ltr;
    /**
     * InstallTask fills this from the fragment's wideViewEnabled.
     */
    public final boolean parallax;
    /** The size to scale the crop to; null keeps the cropped size. */
    public final Point outSize;
    /**
     * InstallTask passes null here and learns the result from applyCropped's return value instead.
     */
    public final ResultCallback callback;

    public CropRequest(Uri inUri, Context context, String wallpaperId, WindowManager windowManager, int target,
            RectF cropBounds, int rotation, float scale, Bitmap bitmap, Point inSize, boolean ltr, boolean parallax,
            Point outSize, ResultCallback callback) {
        this.inUri = inUri;
        this.context = context;
        this.wallpaperId = wallpaperId;
        this.windowManager = windowManager;
        this.target = target;
        this.cropBounds = cropBounds;
        this.rotation = rotation;
        this.scale = scale;
        this.bitmap = bitmap;
        this.inSize = inSize;
        this.ltr = ltr;
        this.parallax = parallax;
        this.outSize = outSize;
        this.callback = callback;
    }
}
