/*
 * Applies a bitmap to a favicon entry without conditions, marks the entry loaded with the given
 * priority, then reports the change through the loader's iconCallback.
 */
package app.icons2;

import android.graphics.Bitmap;

import com.yandex.launches.loaders.favicons.FavIconLoader;

public final class IconApplyTask implements Runnable {
	public final FavIconLoader loader;
	public final FavIconLoader.IconEntry entry;
	public final Bitmap bitmap;
	public final int priority;

	public IconApplyTask(final FavIconLoader loader, final FavIconLoader.IconEntry entry, final Bitmap bitmap, final int priority) {
		super();
		this.loader = loader;
        this.entry = entry;
        this.bitmap = bitmap;
        this.priority = priority;
	}


	/**
	 * Unlike IconLoadTask, this makes no score check and leaves entry.score unchanged.
	 */
	public final void run() {
		entry.image.setBitmap(bitmap);
		entry.priority = priority;
		entry.loaded = true;
		loader.iconCallback.onIconChanged(entry);
	}

}
