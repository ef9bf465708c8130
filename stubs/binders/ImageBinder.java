package binders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.widget.ImageView;

/** Stand-in for the div library's placeholder binder (outside code): an enabled placeholder shows the base64 preview, else the colour. */
public class ImageBinder {
    public void bindPlaceholder(ImageView view, String preview, int color, boolean enabled, PlaceholderCallback callback) {
        if (!enabled) {
            return;
        }
        if (preview != null) {
            byte[] bytes = Base64.decode(preview, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                callback.onPreview(bitmap);
                return;
            }
        }
        view.setImageDrawable(new ColorDrawable(color));
    }
}
