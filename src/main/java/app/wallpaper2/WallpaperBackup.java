/*
 * Backs up and restores the launcher's selected-wallpaper preferences as the "WALLPAPERS" backup
 * part. getSettingsJson copies the selected id, target, parallax and crop values from the
 * launcher's shared preferences into a JSONObject. restoreSettings writes them back in one editor
 * commit. If an id was restored, it downloads that wallpaper from a signed API URL and applies it
 * whole or through a crop request. RestoreState.cancelled is checked before and after the
 * download. The calling thread blocks on the download and for up to five seconds waiting for the
 * crop.
 */
package app.wallpaper2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher3.Launcher;

import app.wallpaper.CropRequest;
import app.wallpaper.WallpaperSetter;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.home.WallpaperDecoders;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ContextUtils;
import utils.Logger;

import app.adapters.AppContext;
import app.adapters.RequestParams;
import app.adapters.ResultCallback;

import net.HttpClient;
import app.restore.RestoreState;
import app.settings.ApiUrls;
import app.api.RequestSigner;

public final class WallpaperBackup extends BackupPart {
	public static final WallpaperBackup INSTANCE = new WallpaperBackup();
	public static final String BACKUP_KEY = "WALLPAPERS";

	@Override
	public String getKey() {
		return BACKUP_KEY;
	}

	@Override
	public Object getSettingsJson() throws JSONException {
		Objects.requireNonNull(AppContext.Companion);
		Context context = AppContext.context;
		SharedPreferences prefs = context.getSharedPreferences("com.android.launcher3.prefs",
				Context.MODE_PRIVATE);

		JSONObject settingsJson = new JSONObject();

		// An empty id means no catalogue wallpaper is selected. The empty object returned then
		// makes restoreSettings see no keys, write nothing, and skip the download.
		String selectedWallpaperId = prefs.getString("com.yandex.launches.wallpapers._selected_wallpaper_id", "");
		if (TextUtils.isEmpty(selectedWallpaperId)) {
			Logger.log(Log.DEBUG, INSTANCE.logger.tag, "Non-Acme wallpaper is used", null, null);
			return settingsJson;
		}
		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_id", selectedWallpaperId);

		// These defaults (target 3, parallax on, empty crop strings, rotation 0, scale 1, ltr on)
		// are the same fallbacks restoreSettings uses when a key is missing.
		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_target",
				prefs.getInt("com.yandex.launches.wallpapers._selected_wallpaper_target", 3));

		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_parallax_enabled",
				prefs.getBoolean("com.yandex.launches.wallpapers._selected_wallpaper_parallax_enabled", true));

		// The crop rect is kept as RectF.toShortString text, "[l,t][r,b]", and the input size as
		// "x,y". restoreSettings parses both formats.
		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_crop_rect",
				prefs.getString("com.yandex.launches.wallpapers._selected_wallpaper_crop_rect", ""));

		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_crop_insize",
				prefs.getString("com.yandex.launches.wallpapers._selected_wallpaper_crop_insize", ""));

		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_crop_rotation",
				prefs.getInt("com.yandex.launches.wallpapers._selected_wallpaper_crop_rotation", 0));

		// The boxed Float is read back with getDouble on restore and then narrowed to float.
		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_crop_scale",
				Float.valueOf(prefs.getFloat("com.yandex.launches.wallpapers._selected_wallpaper_crop_scale", 1f)));

		settingsJson.put("com.yandex.launches.wallpapers._selected_wallpaper_crop_ltr",
				prefs.getBoolean("com.yandex.launches.wallpapers._selected_wallpaper_crop_ltr", true));

		return settingsJson;
	}

	@Override
	public void restoreSettings(int backupVersion, Object backupJson) throws JSONException {
		// A backup value that is not a JSONObject throws ClassCastException here, before any
		// preference is touched.
		JSONObject settingsJson = (JSONObject) backupJson;
		// The live launcher activity serves as context. Its window manager is needed later by
		// WallpaperSetter.applyBitmap.
		Activity context = Launcher.instance;
		SharedPreferences prefs = context.getSharedPreferences("com.android.launcher3.prefs",
				Context.MODE_PRIVATE);
		String restoredWallpaperId;
		int restoredTarget;
		boolean restoredParallaxEnabled;
		RectF restoredCropRect = new RectF();
		Point restoredInSize = new Point();
		int restoredRotation;
		float restoredScale;
		boolean restoredLTR;
		// All writes go through this one editor and are applied together afterwards. A
		// JSONException or a number-parse failure part way through leaves the stored preferences
		// unchanged.
		SharedPreferences.Editor prefsEdit = prefs.edit();

		// An empty id returns before apply, so nothing is written. A missing id still stores the
		// other keys but skips the download.
		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_id")) {
			String selectedWallpaperId = settingsJson.getString("com.yandex.launches.wallpapers._selected_wallpaper_id");

			if (TextUtils.isEmpty(selectedWallpaperId)) {
				Logger.log(Log.DEBUG, INSTANCE.logger.tag, "received non-Acme wallpaper", null, null);
				return;
			}

			restoredWallpaperId = selectedWallpaperId;
			prefsEdit.putString("com.yandex.launches.wallpapers._selected_wallpaper_id", selectedWallpaperId);
		} else {
			restoredWallpaperId = "";
		}

		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_target")) {
			restoredTarget = settingsJson.getInt("com.yandex.launches.wallpapers._selected_wallpaper_target");
			prefsEdit.putInt("com.yandex.launches.wallpapers._selected_wallpaper_target", restoredTarget);
		} else {
			restoredTarget = 3;
		}

		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_parallax_enabled")) {
			restoredParallaxEnabled = settingsJson.getBoolean("com.yandex.launches.wallpapers._selected_wallpaper_parallax_enabled");
			prefsEdit.putBoolean("com.yandex.launches.wallpapers._selected_wallpaper_parallax_enabled", restoredParallaxEnabled);
		} else {
			restoredParallaxEnabled = true;
		}

		// When this key is absent, the crop rect stays an empty RectF and the stored preference is
		// left as it was.
		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_crop_rect")) {
			String cropRectFString = settingsJson.getString("com.yandex.launches.wallpapers._selected_wallpaper_crop_rect");

			if (TextUtils.isEmpty(cropRectFString)) {
				Logger.log(Log.DEBUG, INSTANCE.logger.tag, "cropRectFString is empty", null, null);
				restoredCropRect = new RectF();
			} else {
				// "[l,t][r,b]" -> "l t r b"
				String[] parts = cropRectFString.replace("[", "").replace("]", " ").replace(",", " ").trim()
						.split(" ");

				// Example: "[10.0,20.0][30.0,40.0]" becomes "10.0 20.0 30.0 40.0" and gives
				// RectF(10, 20, 30, 40). Fewer than four tokens throws
				// ArrayIndexOutOfBoundsException.
				restoredCropRect = new RectF(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
						Float.parseFloat(parts[2]), Float.parseFloat(parts[3]));
			}

			// Re-serialised with toShortString, so the stored text is always in the same format
			// getSettingsJson reads.
			prefsEdit.putString("com.yandex.launches.wallpapers._selected_wallpaper_crop_rect", restoredCropRect.toShortString());
		}

		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_crop_insize")) {
			String inSizeString = settingsJson.getString("com.yandex.launches.wallpapers._selected_wallpaper_crop_insize");

			if (TextUtils.isEmpty(inSizeString)) {
				Logger.log(Log.DEBUG, INSTANCE.logger.tag, "inSizeString is empty", null, null);
				restoredInSize = new Point(0, 0);
			} else {
				String[] parts = inSizeString.split(",");

				// Example: "1080,1920" gives Point(1080, 1920). A string without a comma throws
				// ArrayIndexOutOfBoundsException.
				restoredInSize = new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
			}

			prefsEdit.putString("com.yandex.launches.wallpapers._selected_wallpaper_crop_insize",
					restoredInSize.x + "," + restoredInSize.y);
		}

		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_crop_rotation")) {
			restoredRotation = settingsJson.getInt("com.yandex.launches.wallpapers._selected_wallpaper_crop_rotation");
			prefsEdit.putInt("com.yandex.launches.wallpapers._selected_wallpaper_crop_rotation", restoredRotation);
		} else {
			restoredRotation = 0;
		}

		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_crop_scale")) {
			restoredScale = (float) settingsJson.getDouble("com.yandex.launches.wallpapers._selected_wallpaper_crop_scale");
			prefsEdit.putFloat("com.yandex.launches.wallpapers._selected_wallpaper_crop_scale", restoredScale);
		} else {
			restoredScale = 1.0f;
		}

		if (settingsJson.has("com.yandex.launches.wallpapers._selected_wallpaper_crop_ltr")) {
			restoredLTR = settingsJson.getBoolean("com.yandex.launches.wallpapers._selected_wallpaper_crop_ltr");
			prefsEdit.putBoolean("com.yandex.launches.wallpapers._selected_wallpaper_crop_ltr", restoredLTR);
		} else {
			restoredLTR = true;
		}

		prefsEdit.apply();

		// The download happens only when a non-empty id came from the backup.
		if (restoredWallpaperId.length() > 0) {
			Logger.log(Log.DEBUG, logger.tag, "downloadAndApplyWallpaperTask >>>", null, null);
			// The shared cancellation flag is read before the request. It is read again after the
			// download, because a restore can be cancelled while the download is in flight.
			AtomicBoolean cancelled = RestoreState.cancelled;
			Bitmap wallpaper;
			if (cancelled.get()) {
				Logger.log(Log.DEBUG, logger.tag, "Restore cancelled, will not apply wallpaper", null, null);
				wallpaper = null;
			} else {
				Launcher launcher = Launcher.instance;
				// The id goes in as a query parameter before signing, so the signature covers it.
				Uri.Builder urlBuilder = Uri.parse(ApiUrls.INSTANCE.url(launcher, "/api/v2/get_wallpaper/")).buildUpon();
				urlBuilder.appendQueryParameter("id", restoredWallpaperId);
				RequestSigner.sign(launcher, urlBuilder, RequestParams.defaults());
				String url = urlBuilder.build().toString();

				// Blocks until the download and bitmap decoding finish. A null result is treated
				// as a failure below and only logged.
				wallpaper = (Bitmap) HttpClient.download(
						url,
						true,
						null,
						WallpaperDecoders.bitmapDecoder);

				Logger.log(Log.DEBUG, logger.tag, "Restored wallpaper is null: %b",
						wallpaper == null, null);
				Logger.log(Log.DEBUG, logger.tag, "downloadAndApplyWallpaperTask <<<", null, null);
			}

			if (wallpaper == null) {
				Logger.error(logger.tag, "Failed to get wallpaper", new IllegalStateException());
			} else if (cancelled.get()) {
				Logger.log(Log.DEBUG, logger.tag, "Restore cancelled, will not apply downloaded wallpaper", null, null);
			} else {
				// On a tablet with no stored crop, the crop becomes the full input size, so the
				// crop path is taken instead of applying the whole bitmap.
				if (ContextUtils.isTablet() && restoredCropRect.isEmpty()) {
					int width = restoredInSize.x;
					int height = restoredInSize.y;
					restoredCropRect.set(0, 0, width, height);
				}

				// With an empty rect there is nothing to crop, and the downloaded bitmap is set
				// as-is.
				if (restoredCropRect.isEmpty()) {
					WallpaperSetter.applyBitmap(context, context.getWindowManager(), wallpaper);
				} else {
					CountDownLatch latch = new CountDownLatch(1);
					// Scales the horizontal crop edges from input-size coordinates to the
					// downloaded bitmap's width. Example: inSize.x 2160 and bitmap width 1080 give
					// ratio 2, so left 400 becomes 200 and right 2400 becomes 1200, clamped to
					// 1080. Top and bottom are not scaled.
					float bitmapRatio = (float) restoredInSize.x / wallpaper.getWidth();
					restoredCropRect.left /= bitmapRatio;
					restoredCropRect.right /= bitmapRatio;
					restoredCropRect.right = Math.min(restoredCropRect.right, wallpaper.getWidth());

					// The latch goes into LatchCallback, wrapped in a ResultCallback on the crop
					// request. The await below waits for the count to reach zero.
					LatchCallback latchCallback = new LatchCallback(latch);
					CropRequest cropRequest = new CropRequest(null, context, null, null, restoredTarget,
							restoredCropRect, restoredRotation, restoredScale, wallpaper, restoredInSize, restoredLTR,
							restoredParallaxEnabled, null, new ResultCallback(latchCallback, 6));
					WallpaperSetter.applyCropped(cropRequest);

					try {
						// On timeout the error is only logged. The method then returns while the
						// crop may still be running.
						if (!latch.await(5, TimeUnit.SECONDS)) {
							Logger.error(logger.tag, "Crop timeout", new Exception());
						}
					} catch (InterruptedException e) {
						// sneakyThrow lets the checked InterruptedException escape, even though
						// this method declares only JSONException. The throw statement tells the
						// compiler this path ends here.
						throw sneakyThrow(e);
					}
				}
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure, the cast to T is not checked at run time, so the original exception
		// propagates unchanged and this method never returns normally.
		throw (T) thrown;
	}
}
