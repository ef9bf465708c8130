/*
 * Id 0 builds an image viewer brick from the activity, image loader and file; other ids throw
 * AssertionError.
 */
package viewer;

import androidx.fragment.app.FragmentActivity;

import com.yandex.attachments.base.FileInfo;

import images.ImageManager;
import javax.inject.Provider;

/** Stand-in for the attachments library's generated provider (outside code): case 0 is the image viewer. */
public class ImageViewerBrickProvider implements Provider<Object> {
    private final Provider<FragmentActivity> activity;
    private final Provider<ImageManager> imageManager;
    private final Provider<FileInfo> file;
    private final int id;

    public ImageViewerBrickProvider(Provider<FragmentActivity> activity, Provider<ImageManager> imageManager,
            Provider<FileInfo> file, int id) {
        this.activity = activity;
        this.imageManager = imageManager;
        this.file = file;
        this.id = id;
    }

    @Override
    public Object get() {
        if (id == 0) {
            return new ImageViewerBrick(activity.get(), imageManager.get(), file.get());
        }
        throw new AssertionError(id);
    }
}
