/*
 * Builds the intents that send the user's feedback. createFile writes getDeviceInfo's text into a
 * folder on external storage. createSendIntent turns such files into content URIs under AUTHORITY
 * so another app can read them. createIntent is the plain mailto alternative and carries no files.
 * Both intents add FLAG_ACTIVITY_NEW_TASK, so they can be started from a context that is not an
 * activity.
 */
package yq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.yandex.launches.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import utils.Logger;

/**
 * The user's feedback: a mail to the feedback address, or a share of the feedback files (the
 * device's info and a screenshot) kept on the external storage.
 */
public final class FeedbackHelper {
    public static final Logger LOG = new Logger("FeedbackHelper");
    /** The provider that lends the feedback files to the app that sends them. */
    public static final String AUTHORITY = "com.yandex.launches.feedback";

    private FeedbackHelper() {}

    /** The folder of the feedback files. */
    public static File getDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "feedback");
    }

    /** Writes the app's and the device's info to the file name in the feedback folder. */
    public static File createFile(Context context, String name) throws IOException {
        File dir = getDirectory();
        // The folder and any missing parents are created on first use; only a failed mkdirs with
        // the folder still absent raises the IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File file = new File(dir, name);
        // FileOutputStream truncates an existing file of that name, and try-with-resources closes
        // the stream even when the write throws.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(getDeviceInfo(context));
        }
        return file;
    }

    /** The app's and the device's info, a line each. */
    public static String getDeviceInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unresolvable own package still yields a report, with ? in place of the version.
            version = "?";
        }
        return "app: " + context.getPackageName() + " " + version + "\n"
                + "android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n"
                + "device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
    }

    /** A mail to the feedback address. */
    public static Intent createIntent(Context context) {
        // ACTION_SENDTO with a mailto URI limits the choice of app to mail clients.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** A share of the files to the feedback address; the receiving app may read them. */
    public static Intent createSendIntent(Context context, File... files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // getUriForFile throws IllegalArgumentException for a file outside the paths that the
            // AUTHORITY provider is configured to share.
            uris.add(FileProvider.getUriForFile(context, AUTHORITY, file));
        }
        return new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.feedback_email)})
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject))
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
