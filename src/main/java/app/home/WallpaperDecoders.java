package app.home;

import android.graphics.BitmapFactory;

import net.HttpClient;

/** Decoders of wallpaper server answers. */
public final class WallpaperDecoders {
    /** An image body as a Bitmap; null when it is not an image. */
    public static final HttpClient.Decoder bitmapDecoder = BitmapFactory::decodeStream;

    private WallpaperDecoders() {}
}
