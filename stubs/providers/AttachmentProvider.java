/*
 * Id 5 builds a video player brick from the activity and file; other ids throw AssertionError.
 */
package providers;

import androidx.fragment.app.FragmentActivity;

import com.yandex.attachments.base.FileInfo;
import com.yandex.attachments.imageviewer.VideoPlayerBrick;

import images.ImageManager;
import javax.inject.Provider;

/** Stand-in for the attachments library's generated provider (outside code): case 5 is the video player. */
public class AttachmentProvider implements Provider<Object> {
    private final Provider<FragmentActivity> activity;
    private final Provider<FileInfo> file;
    private final int id;

    public AttachmentProvider(Provider<FragmentActivity> activity, Provider<FileInfo> file,
            Provider<ImageManager> imageManager, int id) {
        this.activity = activity;
        this.file = file;
        this.id = id;
    }

    @Override
    public Object get() {
        if (id == 5) {
            return new VideoPlayerBrick(activity.get(), file.get());
        }
        throw new AssertionError(id);
    }
}
