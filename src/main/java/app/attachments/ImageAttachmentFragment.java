/*
 * Shows one image attachment in a fragment: onCreateView supplies an empty frame carrying a shared
 * generated id, and onImageManagerAvailable later reads the image from the arguments, builds an
 * ImageViewerBrick through providers and binds it into that frame. The view must exist before the
 * image manager arrives, because the callback requires getView(). release removes this fragment's
 * observation, resets the image and replaces the brick's state holder, but keeps the brick in its
 * field.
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
import com.yandex.bricks.BrickBinder;
import com.yandex.launches.R;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import images.ImageManager;
import javax.inject.Provider;
import providers.AttachmentProvider;
import viewer.ImageViewerBrick;
import viewer.ImageViewerBrickProvider;
import viewer.MediaAttachmentHost;

public class ImageAttachmentFragment extends Fragment implements MediaAttachmentHost {

    /**
     * Generated once per class load, so every instance shares the id; each lookup searches only
     * its own fragment's view.
     */
    public static final int layoutId = View.generateViewId();

    /**
     * Set only by onImageManagerAvailable; while it is null, release does nothing.
     */
    public ImageViewerBrick brick;

    @Override
    public void onImageManagerAvailable(ImageManager imageManager) {
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }

        final FileInfo image = (FileInfo) args.getParcelable("image_uri");
        if (image == null) {
            return;
        }

        final View contentView = getView();
        Objects.requireNonNull(contentView);
        // findViewById also matches the view it is called on, so this returns the root frame
        // created in onCreateView.
        final FrameLayout contentLayout = (FrameLayout) contentView.findViewById(layoutId);
        final Object controller = contentLayout.getTag(R.id.bricks_view_group_controller_tag);
        // An existing controller tag ends the call, so a repeated callback builds and binds
        // nothing over it.
        if (controller != null) {
            return;
        }

        Objects.requireNonNull(imageManager);
        final FragmentActivity activity = requireActivity();
        Objects.requireNonNull(activity);
        final Provider<FragmentActivity> activityProvider = InstanceFactory.create(activity);
        final Provider<ImageManager> imageManagerProvider = InstanceFactory.create(imageManager);
        final Provider<FileInfo> imageProvider = InstanceFactory.create(image);
        // DoubleCheck memoizes the first get, so the brick is created once per provider.
        final Provider<?> brickProvider = DoubleCheck.provider(
                new ImageViewerBrickProvider(activityProvider, imageManagerProvider, imageProvider, 0));
        // Created together with the brick provider, but not used by this fragment.
        new AttachmentProvider(activityProvider, imageProvider, imageManagerProvider, 5);
        BrickBinder.bind(contentLayout, brick = (ImageViewerBrick) brickProvider.get());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = requireContext();
        final View view = new FrameLayout(context);
        view.setId(layoutId);
        return view;
    }

    @Override
    public void release() {
        if (brick != null) {
            // Removes observers owned by this fragment before the state holder is replaced at the
            // end.
            brick.stateData.removeObservers(this);
            ImageViewerBrick imageBrick = brick;
            Object holder = imageBrick.viewHolder;
            // Throws if the brick was never given a view holder.
            Objects.requireNonNull(holder);
            ((ImageViewerBrick.ViewHolder) holder).imageView.reset();
            imageBrick.stateData = new MutableLiveData<>();
        }
    }
}
