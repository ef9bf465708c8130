/*
 * Position, decoded bitmap, ready flag and queue link of one tile of a large image.
 */
package bitmaps;

import android.graphics.Bitmap;

/** One square of a large image, decoded on its own. */
public final class Tile {
    /** Its top-left corner in the image, in pixels. */
    public int x;
    public int y;
    public Bitmap bitmap;
    /** Decoded and taken over by the drawing side. */
    public boolean ready;
    /** The next tile in a queue of the renderer. */
    public Tile next;

    /** Lets go of the decoded bitmap. */
    public void recycle() {
        // x and y stay as they are; only the bitmap reference, the flag and the queue link are
        // cleared.
        bitmap = null;
        ready = false;
        next = null;
    }
}
