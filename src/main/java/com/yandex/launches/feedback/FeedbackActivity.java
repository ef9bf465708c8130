/*
 * Entry point for sending feedback, possibly with a shared image. onCreate checks for permission
 * to write external storage. With it, ShareTask runs on a background executor; without it, the
 * permission manager is asked, with permissionCallback to run afterwards. ShareTask holds the
 * activity weakly, builds and starts the send intent off the main thread, and finishes the
 * activity in onPostExecute. Permission results are forwarded to the manager.
 */
package com.yandex.launches.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.room.w_2;

import app.events.PermissionSource;

import java.io.IOException;
import java.lang.ref.WeakReference;

import permissions.PermissionList;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;

import qn.FileUtils;
import utils.Logger;

import concurrent.AppExecutors;
import app.core.AppStateInitializer;

import app.adapters.DelayedTask;

import yq.FeedbackHelper;

/**
 * Activity to get feedback and send it
 */
public final class FeedbackActivity extends Activity {

	/**
	 * Keeps only a weak reference so that a background run does not keep a destroyed activity
	 * alive; the intent is read in the constructor.
	 */
	public static final class ShareTask extends AsyncTask<Void, Void, Void> {

		public final WeakReference<Activity> activityRef;
		public final Intent intent;

		public ShareTask(Activity activity) {
			intent = activity.getIntent();
			activityRef = new WeakReference<Activity>(activity);
		}

		@Nullable
		@Override
		public Void doInBackground(Void... params) {
			String action = intent.getAction();
			String type = intent.getType();
			Activity activity = activityRef.get();
			if (activity == null) {
				return null;
			}
			// An ACTION_SEND with an image type and a stream URI builds an attachment. A send of
			// another type or without a URI does nothing, and any other action, or a null type,
			// opens the plain feedback intent.
			if (Intent.ACTION_SEND.equals(action) && type != null) {
				if (type.startsWith("image/")) {
					Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
					if (imageUri != null) {
						try {
							// The shared image is copied into the feedback directory as
							// screenshot.png and sent with a generated feedback_info.txt; an
							// IOException from either step is only logged.
							Intent shareIntent = FeedbackHelper.createSendIntent(activity,
									FeedbackHelper.createFile(activity, "feedback_info.txt"),
									FileUtils.copyToFile(FeedbackHelper.getDirectory(), "screenshot.png",
											activity, imageUri));

							// Checks that some app can handle the intent before starting it. If
							// none can, a task is posted to the main looper, since this code runs
							// on a background thread.
							if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
								activity.startActivity(shareIntent);
							} else {
								Logger.log(Log.ERROR, FeedbackHelper.LOG.tag, "There is no app to handle %s", shareIntent.toString(),
										null);
								new Handler(Looper.getMainLooper())
										.post(new w_2(activity.getApplicationContext(), 27));
							}
						} catch (IOException e) {
							Logger.log(Log.ERROR, FeedbackHelper.LOG.tag,
									"Failed to createFile feedback_info_archive.zip", null, null);
						}
					}
				}
			} else {
				activity.startActivity(FeedbackHelper.createIntent(activity));
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground and finishes the activity whatever
			// happened there, unless it was already collected.
			Activity activity = activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	public PermissionManager permissionHelper = null;
	public final Runnable permissionCallback = new DelayedTask(this, 12);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppStateInitializer.getInstance().initialize(getApplicationContext(), 0);
		super.onCreate(savedInstanceState);
		permissionHelper = PermissionManager.PermissionManagerHolder.INSTANCE;
		// A null manager counts as not granted; a present one is cast to PermissionManagerImpl for
		// the check.
		boolean granted = permissionHelper != null && ((PermissionManagerImpl) permissionHelper)
				.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (granted) {
			new ShareTask(this).executeOnExecutor(AppExecutors.background, new Void[0]);
		} else if (permissionHelper == null) {
			// Without a permission manager nothing can ask for the permission; the activity ends.
			finish();
		} else {
			((PermissionManagerImpl) permissionHelper).requestPermissions(new PermissionSource("feedback"),
					PermissionList.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
					permissionCallback);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded only when onCreate found a manager.
		if(permissionHelper != null) {
			((PermissionManagerImpl) permissionHelper).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
