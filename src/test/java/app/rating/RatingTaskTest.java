/*
 * Runs the rating manager's show() with AsyncTask work executed inline, then drains the main
 * looper so the notification is posted before it is read back from the shadow NotificationManager.
 * The checks cover the channel's existence, the title string, auto-cancel and the activity the tap
 * opens.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.core.GlobalAppState;

import com.yandex.launches.R;
import com.yandex.launches.RatingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RatingTaskTest {

    /** The prompt with no launcher on screen: the notification on the "launcher" channel, whose tap opens the rating screen. */
    @Test
    public void promptWithoutLauncherPostsTheRatingNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // AsyncTask work runs directly on the calling thread, so any background step of show()
        // finishes before the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        GlobalAppState.INSTANCE.ratingManager.show();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(manager).getNotification(R.id.rating_notification_id);
        assertNotNull(notification);
        assertEquals("launcher", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("launcher"));
        assertEquals(context.getString(R.string.rate_notification_title), shadowOf(notification).getContentTitle());
        // FLAG_AUTO_CANCEL makes the system remove the notification once the user taps it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content PendingIntent must be an activity intent whose saved intent targets
        // RatingActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RatingActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
    }
}
