/*
 * Plays one video attachment. onAttach creates the host that supplies the image manager, and
 * onCreateView reads the video from the arguments, builds a VideoPlayerBrick and binds it into a
 * new frame. Playback begins once the image manager is available and the fragment is resumed, in
 * whichever order these happen. playPending carries a start request from an early callback to
 * onResume, and release clears it, resets the player's state and stops playback. With no arguments
 * or no video, neither a view nor a player is created, so onImageManagerAvailable, onResume and
 * release have no player to act on.
 */
package app.attachments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.yandex.attachments.base.FileInfo;
import com.yandex.attachments.common.AttachmentsHost;
import com.yandex.attachments.imageviewer.VideoPlayerBrick;
import com.yandex.bricks.BrickBinder;
import com.yandex.launches.R;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import host.ImageManagerHost;
import images.ImageManager;
import javax.inject.Provider;
import providers.AttachmentProvider;
import viewer.ImageViewerBrickProvider;
import viewer.MediaAttachmentHost;

public class VideoAttachmentFragment extends Fragment implements MediaAttachmentHost {
    public static final int DEFAULT_FLAGS;

    /**
     * Created in onAttach, which the fragment lifecycle runs before onCreateView reads it.
     */
    public ImageManagerHost attachmentsHost;
    public VideoPlayerBrick player;
    /**
     * True when a start was requested before the fragment resumed; onResume and release clear it.
     */
    public boolean playPending;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public void onImageManagerAvailable(ImageManager imageManager) {
        // A callback that arrives before resume only sets the flag. onResume consumes the flag, so
        // playback starts once. Without a video there is no player to start.
        if (player == null) {
            return;
        } else if (isResumed()) {
            player.play();
        } else {
            playPending = true;
        }
    }

    @Override
    public void release() {
        // Cleared first, so a resume after release does not restart playback, even when there is
        // no player.
        playPending = false;
        VideoPlayerBrick videoPlayerBrick = player;
        if (videoPlayerBrick == null) {
            return;
        }
        // Observers attached afterwards see the new holder, which starts with no value.
        videoPlayerBrick.playbackState = new MutableLiveData<>();
        Object holder = videoPlayerBrick.viewHolder;
        Objects.requireNonNull(holder);
        ((VideoPlayerBrick.ViewHolder) holder).playButton.setImageResource(R.drawable.attach_video_play);
        videoPlayerBrick.stop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachmentsHost = new AttachmentsHost(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args == null) {
            return null;
        }

        final FileInfo videoData = (FileInfo) args.getParcelable("video_data");
        if (videoData == null) {
            return null;
        }

        // requireNonNull throws if the host returns no image manager.
        final ImageManager imageManager = attachmentsHost.getImageManager();
        Objects.requireNonNull(imageManager);
        final FragmentActivity activity = requireActivity();
        Objects.requireNonNull(activity);
        final Provider<FragmentActivity> activityProvider = InstanceFactory.create(activity);
        final Provider<ImageManager> imageManagerProvider = InstanceFactory.create(imageManager);
        final Provider<FileInfo> videoDataProvider = InstanceFactory.create(videoData);
        // Created together with the player provider, but not used by this fragment.
        new ImageViewerBrickProvider(activityProvider, imageManagerProvider, videoDataProvider, 0);
        final Provider<?> playerProvider = new AttachmentProvider(activityProvider, videoDataProvider, imageManagerProvider, 5);
        // Each call builds a new player, so a recreated view replaces the previous player in the
        // field.
        player = (VideoPlayerBrick) DoubleCheck.provider(playerProvider).get();

        final Context context = requireContext();
        final FrameLayout view = new FrameLayout(context);
        BrickBinder.bind(view, player);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the request so playback starts once; player is non-null here because the flag
        // is only set when a player exists.
        if (playPending) {
            playPending = false;
            player.play();
        }
    }
}
