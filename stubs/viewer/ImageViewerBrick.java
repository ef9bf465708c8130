package viewer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.yandex.attachments.base.FileInfo;
import com.yandex.bricks.Brick;

import images.ImageManager;

/**
 * Stand-in for the attachments library's image viewer (outside code): loads its file into the view
 * each time it is resumed with its activity, so a view reset while stopped shows it again.
 */
public class ImageViewerBrick extends Brick {
    private final Context context;
    private final ImageManager imageManager;
    private final FileInfo image;
    public MutableLiveData<Object> stateData = new MutableLiveData<>();
    public ViewHolder viewHolder;

    public ImageViewerBrick(Context context, ImageManager imageManager, FileInfo image) {
        this.context = context;
        this.imageManager = imageManager;
        this.image = image;
    }

    @Override
    public View getView() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(new ZoomImageView(context));
        }
        return viewHolder.imageView;
    }

    @Override
    public void onResume() {
        imageManager.load(image.uri.toString()).into(viewHolder.imageView);
    }

    public static class ViewHolder {
        public final ZoomImageView imageView;

        ViewHolder(ZoomImageView imageView) {
            this.imageView = imageView;
        }
    }

    /** The zoomable image: reset drops the image it shows. */
    public static class ZoomImageView extends ImageView {
        public ZoomImageView(Context context) {
            super(context);
        }

        public void reset() {
            setImageDrawable(null);
        }
    }
}
