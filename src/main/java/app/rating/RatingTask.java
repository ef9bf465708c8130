/*
 * Posts a single notification inviting the user to rate the app, and tapping it opens
 * RatingActivity. The work runs in doInBackground, using the context held by the RatingHost given
 * to the constructor. On Android 8.0 and later it first registers the "launcher" channel that the
 * builder then posts to.
 */
package app.rating;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.yandex.launches.R;
import com.yandex.launches.RatingActivity;
import com.yandex.launches.rating.RatingHost;

public class RatingTask extends AsyncTask<Void, Void, Void> {
    /**
     * Source of the Context used for the notification service, string and icon resources, and the
     * explicit intent below.
     */
    public final RatingHost host;

    public RatingTask(RatingHost host) {
        this.host = host;
    }

    @Override
    public Void doInBackground(Void... params) {
        NotificationManager manager = (NotificationManager) host.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26). Creating a channel whose id is already
        // registered does not add a second channel, so repeated runs are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("launcher",
                    host.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id must match the one registered above, or the post is dropped on Android
        // 8.0 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(host.context, "launcher");
        builder.setSmallIcon(R.mipmap.ic_launcher_home);
        builder.setLargeIcon(BitmapFactory.decodeResource(host.context.getResources(), R.mipmap.ic_launcher_home));
        builder.setContentTitle(host.context.getString(R.string.rate_notification_title));
        builder.setContentText(host.context.getString(R.string.rate_notification_text));
        // Auto-cancel removes the notification once the user taps it, so it does not linger after
        // RatingActivity opens.
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setOngoing(false);
        builder.setShowWhen(true);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The component is set explicitly, so the intent can only resolve to RatingActivity inside
        // this app.
        intent.setClassName(host.context, RatingActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // The same resource id is used as request code and notification id. FLAG_UPDATE_CURRENT
        // reuses a matching pending intent and refreshes it. FLAG_IMMUTABLE meets the
        // explicit-mutability requirement of newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(host.context, R.id.rating_notification_id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        // Posting again with the same id replaces the earlier rating notification instead of
        // adding a second one.
        manager.notify(R.id.rating_notification_id, builder.build());

        return null;
    }
}
