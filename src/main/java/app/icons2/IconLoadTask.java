/*
 * Offers a candidate bitmap to a favicon entry and keeps it only when it beats the entry's current
 * score. Either way it then marks the request done and notifies the loader's iconCallback.
 */
package app.icons2;

import android.graphics.Bitmap;

import com.yandex.launches.loaders.favicons.FavIconLoader;

public final class IconLoadTask implements Runnable {
	
	public final FavIconLoader loader;
	
	public final FavIconLoader.IconEntry entry;
	
	public final FavIconLoader.CallbackFlag callback;
    public final Bitmap bitmap;
    /**
     * Compared with entry.score; only a strictly higher value wins, so an equal score keeps the
     * existing icon.
     */
    public final float score;
    /**
     * Used only in the debug log line.
     */
    public final String name;
    public final int priority;

	public IconLoadTask(FavIconLoader loader, Bitmap bitmap, float score, FavIconLoader.IconEntry entry, String name, int priority, FavIconLoader.CallbackFlag callback) {
		super();
		this.loader = loader;
        this.bitmap = bitmap;
        this.score = score;
        this.entry = entry;
        this.name = name;
        this.priority = priority;
        this.callback = callback;
	}


	public final void run() {
		// A better-scored bitmap replaces the entry's default icon.
		if (bitmap != null && score > entry.score) {
			FavIconLoader.logger.debug(new StringBuilder("loadIcon(").append(entry.url).append("): use as default ")
					.append(name).toString());
			entry.defaultBitmap = bitmap;
			entry.priority = priority;
			entry.loaded = true;
			entry.score = score;
			entry.image.updateBitmap(bitmap, true);
		}
		// The done flag and the notification happen even for a null or lower-scored bitmap.
		callback.done = true;
		loader.iconCallback.onIconChanged(entry);
	}

}
