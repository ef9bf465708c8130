package loading;

import android.graphics.Bitmap;

/** Stand-in for the div library's load callback (outside code). */
public abstract class DivImageDownloadCallback {
    public void onSuccess(Bitmap bitmap) {
    }

    public void onSuccess(byte[] bytes) {
    }

    public void onError() {
    }
}
