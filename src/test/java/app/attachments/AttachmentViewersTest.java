/*
 * Opens MessengerActivity on its attachment screen for an image and for a video, and checks how
 * each attachment page follows the activity's lifecycle. Image loading is driven by idling the
 * WorkerThread's looper and then the main looper, in that order, before the drawable is checked.
 * The video tests reach into the page's player and its play button to read the playback state and
 * the icon after release and after the image manager callback.
 */
package app.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.WorkerThread;
import app.settings.ApiUrls;
import app.settings.LocalServer;

import com.google.android.exoplayer2.Player;
import com.yandex.attachments.imageviewer.VideoPlayerBrick;
import com.yandex.launches.R;
import com.yandex.messaging.MessengerActivity;

import images.ImageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import viewer.ImageViewerBrick;

@RunWith(RobolectricTestRunner.class)
public class AttachmentViewersTest {

    /**
     * Builds the attachment screen for one address. Each test casts the first fragment to the page
     * class that matches the MIME type passed in.
     */
    private static ActivityController<MessengerActivity> open(String address, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessengerActivity.class)
                .putExtra(MessengerActivity.EXTRA_SCREEN, MessengerActivity.ATTACHMENT)
                .putExtra(MessengerActivity.EXTRA_ID, address)
                .setType(type);
        return Robolectric.buildActivity(MessengerActivity.class, intent).setup();
    }

    @Test
    public void theImageShowsOnceBoundIsResetWhenStoppedAndShowsAgainWhenStarted() throws Exception {
        // Serves fixed bodies by path. It is stopped in finally, so a failing assertion does not
        // leave it running for later tests.
        LocalServer server = new LocalServer();
        try {
            server.bodies.put("/photo.png", "image bytes");
            // The address is built on ApiUrls.DEFAULT_URL, so the request goes to the path the
            // local server has a body for.
            ActivityController<MessengerActivity> controller = open(ApiUrls.DEFAULT_URL + "photo.png", "image/png");
            ImageAttachmentFragment page = (ImageAttachmentFragment)
                    controller.get().getSupportFragmentManager().getFragments().get(0);
            // The worker looper is idled first and then the main one, so work the worker posts
            // back to the main thread also runs before the check.
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            ImageViewerBrick.ZoomImageView image = ((ImageViewerBrick.ViewHolder) page.brick.viewHolder).imageView;
            assertNotNull(image.getDrawable());
            // Stopping the screen drops the drawable, so the image is not held while the screen is
            // not visible.
            controller.pause().stop();
            assertNull(image.getDrawable());
            // Home and back: the screen is started again and shows the image again.
            controller.start().resume();
            // Starting again schedules a fresh load, so both loopers are drained once more before
            // the check.
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(image.getDrawable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theVideoPlaysAtResumeOrOnItsCallbackAndReleaseStopsIt() {
        ActivityController<MessengerActivity> controller = open("file:///sdcard/clip.mp4", "video/mp4");
        VideoAttachmentFragment page = (VideoAttachmentFragment)
                controller.get().getSupportFragmentManager().getFragments().get(0);
        // Right after setup the player is already set to play when ready, which covers the resume
        // path.
        assertTrue(page.player.exoPlayer.getPlayWhenReady());

        // release puts the player back to idle, clears playPending and restores the play icon on
        // the button, as the next three assertions check.
        page.release();
        assertEquals(Player.STATE_IDLE, page.player.exoPlayer.getPlaybackState());
        assertFalse(page.playPending);
        assertEquals(R.drawable.attach_video_play, shadowOf(
                ((VideoPlayerBrick.ViewHolder) page.player.viewHolder)
                        .playButton.getDrawable()).getCreatedFromResId());

        // The image manager callback starts playback again: the player moves from idle to
        // buffering.
        page.onImageManagerAvailable(new ImageManager());
        assertEquals(Player.STATE_BUFFERING, page.player.exoPlayer.getPlaybackState());
    }

    @Test
    public void aVideoPageWithoutItsVideoIgnoresTheCallbackAndRelease() {
        ActivityController<MessengerActivity> controller = open("file:///sdcard/clip.mp4", "video/mp4");
        // A page added without arguments has no player. Both the callback and release must cope
        // with the null player and leave playPending false.
        VideoAttachmentFragment empty = new VideoAttachmentFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(empty, "empty").commitNow();
        empty.onImageManagerAvailable(new ImageManager());
        empty.release();
        assertNull(empty.player);
        assertFalse(empty.playPending);
    }
}
