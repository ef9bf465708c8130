package widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.yandex.launches.R;

/** Stand-in for the div library's GIF view (outside code): the GIF it loaded (its first frame shown) and from where. */
public class DivGifView extends ImageView {
    public Bitmap loadedImage;
    private Uri gifUrl;

    public DivGifView(Context context) {
        super(context);
    }

    public boolean isImageLoaded() {
        return getTag(R.id.image_loaded_flag) != null;
    }

    public Uri getGifUrl$div_release() {
        return gifUrl;
    }

    public void setGifUrl$div_release(Uri gifUrl) {
        this.gifUrl = gifUrl;
    }
}
