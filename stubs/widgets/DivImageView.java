package widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.yandex.launches.R;

/** Stand-in for the div library's image view (outside code): the image it loaded and from where. */
public class DivImageView extends ImageView {
    public Bitmap loadedImage;
    private Uri imageUrl;

    public DivImageView(Context context) {
        super(context);
    }

    public boolean isImageLoaded() {
        return getTag(R.id.image_loaded_flag) != null;
    }

    public Uri getImageUrl$div_release() {
        return imageUrl;
    }

    public void setImageUrl$div_release(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }
}
