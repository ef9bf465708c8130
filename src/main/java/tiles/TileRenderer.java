/*
 * Draw and the daemon decoder thread hand Tile objects back and forth; every move between
 * activeTiles and the three queues happens under queueLock, while the bitmap crop runs outside it.
 * A tile is created or reused by draw, decoded, then marked ready by a later draw; setModel, or
 * leaving the view, releases it. After cropping, the decoder checks that the tile is still wanted
 * before uploading.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LongSparseArray;
import android.view.View;

import java.util.ArrayDeque;

import bitmaps.Tile;
import utils.Logger;

/**
 * Draws a large image (the model) in tiles. The tiles that the view shows are queued for the
 * decoder thread, which cuts them from the image; decoded tiles wait in the upload queue until the
 * next draw takes them over. Tiles that leave the view go to the recycled queue for reuse. The
 * queues and tiles are guarded by queueLock.
 */
public class TileRenderer {
    public static final Logger LOG = new Logger("TileRenderer");
    public static final int TILE_SIZE = 512;

    public final Object queueLock = new Object();
    public final TileQueue decodeQueue = new TileQueue();
    public final TileQueue uploadQueue = new TileQueue();
    public final ArrayDeque<Tile> recycledQueue = new ArrayDeque<>();
    /** The tiles of tileRange, by row and column. */
    public final LongSparseArray<Tile> activeTiles = new LongSparseArray<>();
    /** The columns and rows of tiles in view. */
    public final Rect tileRange = new Rect();
    /**
     * Read once into a local by draw and by each decode, so one pass works on one image even if
     * setModel swaps it.
     */
    public volatile Bitmap model;
    public volatile boolean decodeCancelled;
    public final Thread decoderThread;
    private final View target;

    public TileRenderer(View target) {
        this.target = target;
        decoderThread = new Thread(this::decodeTiles, "TileDecoder");
        decoderThread.setDaemon(true);
        decoderThread.start();
    }

    public void setModel(Bitmap image) {
        synchronized (queueLock) {
            // Every queued tile is also in activeTiles, so dropping the heads and releasing
            // activeTiles below reclaims them all.
            decodeQueue.head = null;
            uploadQueue.head = null;
            for (int i = 0; i < activeTiles.size(); i++) {
                release(activeTiles.valueAt(i));
            }
            activeTiles.clear();
            tileRange.setEmpty();
            model = image;
        }
        target.invalidate();
    }

    private static long key(int column, int row) {
        // Row in the high 32 bits, column in the low; columns here are never negative, so nothing
        // spills into the row: row 2, column 3 gives 0x0000000200000003.
        return ((long) row << 32) | column;
    }

    private void release(Tile tile) {
        // Callers hold queueLock, since recycledQueue is a plain ArrayDeque.
        tile.recycle();
        recycledQueue.add(tile);
    }

    /** Draws the part of the model around (centerX, centerY), at the scale, on a view of width x height. */
    public void draw(Canvas canvas, float centerX, float centerY, float scale, int width, int height) {
        Bitmap image = model;
        if (image == null || scale <= 0) {
            return;
        }
        // Image coordinates of the view's top-left corner: centerX 1000, width 800, scale 2 gives
        // left 1000 - 200 = 800.
        float left = centerX - width / 2f / scale;
        float top = centerY - height / 2f / scale;
        // Tile columns run from floor(left/512) to ceil(right/512), exclusive, capped by the
        // image's tile count; left 800 spanning 400 image pixels on a 1300-wide image gives
        // columns 1 and 2, with cap (1300+511)/512 = 3.
        Rect range = new Rect(
                Math.max(0, (int) Math.floor(left / TILE_SIZE)),
                Math.max(0, (int) Math.floor(top / TILE_SIZE)),
                Math.min((image.getWidth() + TILE_SIZE - 1) / TILE_SIZE, (int) Math.ceil((left + width / scale) / TILE_SIZE)),
                Math.min((image.getHeight() + TILE_SIZE - 1) / TILE_SIZE, (int) Math.ceil((top + height / scale) / TILE_SIZE)));
        synchronized (queueLock) {
            if (!range.equals(tileRange)) {
                tileRange.set(range);
                for (int i = activeTiles.size() - 1; i >= 0; i--) {
                    Tile tile = activeTiles.valueAt(i);
                    // A leaving tile comes off both queues and is released; if the decoder already
                    // holds it, the decoder compares it with activeTiles before upload.
                    if (!range.contains(tile.x / TILE_SIZE, tile.y / TILE_SIZE)) {
                        activeTiles.removeAt(i);
                        decodeQueue.remove(tile);
                        uploadQueue.remove(tile);
                        release(tile);
                    }
                }
            }
            for (Tile tile = uploadQueue.pop(); tile != null; tile = uploadQueue.pop()) {
                tile.ready = true;
            }
            for (int row = range.top; row < range.bottom; row++) {
                for (int column = range.left; column < range.right; column++) {
                    Tile tile = activeTiles.get(key(column, row));
                    // A missing tile reuses a recycled one when there is one, takes its image
                    // origin and is queued; notifyAll wakes the waiting decoder.
                    if (tile == null) {
                        tile = recycledQueue.isEmpty() ? new Tile() : recycledQueue.poll();
                        tile.x = column * TILE_SIZE;
                        tile.y = row * TILE_SIZE;
                        activeTiles.put(key(column, row), tile);
                        decodeQueue.push(tile);
                        queueLock.notifyAll();
                    } else if (tile.ready) {
                        // Maps the tile's image origin to view pixels and stretches its bitmap by
                        // scale: x 1024 with left 800 at scale 2 lands at 448; edge tiles are
                        // narrower and stay so.
                        float x = (tile.x - left) * scale;
                        float y = (tile.y - top) * scale;
                        canvas.drawBitmap(tile.bitmap, null,
                                new RectF(x, y, x + tile.bitmap.getWidth() * scale, y + tile.bitmap.getHeight() * scale), null);
                    }
                }
            }
        }
    }

    private void decodeTiles() {
        while (!decodeCancelled) {
            Tile tile;
            Bitmap image;
            int x;
            int y;
            // Only taking the tile and copying the model and origin happen under the lock, so draw
            // is not held up by the crop.
            synchronized (queueLock) {
                while ((tile = decodeQueue.pop()) == null) {
                    try {
                        queueLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                image = model;
                x = tile.x;
                y = tile.y;
            }
            // A tile outside the image, such as after a switch to a smaller model, is skipped
            // without upload.
            if (image == null || x >= image.getWidth() || y >= image.getHeight()) {
                continue;
            }
            // Edge tiles are clipped: x 1024 on a 1300-wide image gives a 276-pixel-wide tile.
            Bitmap bitmap = Bitmap.createBitmap(image, x, y,
                    Math.min(TILE_SIZE, image.getWidth() - x), Math.min(TILE_SIZE, image.getHeight() - y));
            synchronized (queueLock) {
                // The tile may have left the view, or the image changed, while it was decoded.
                if (model == image && tile.x == x && tile.y == y
                        && activeTiles.get(key(x / TILE_SIZE, y / TILE_SIZE)) == tile) {
                    tile.bitmap = bitmap;
                    uploadQueue.push(tile);
                }
            }
            target.postInvalidate();
        }
    }

    /** Tiles linked through Tile.next, last in first out. */
    public static class TileQueue {
        public Tile head;

        public void push(Tile tile) {
            tile.next = head;
            head = tile;
        }

        public Tile pop() {
            Tile tile = head;
            if (tile != null) {
                head = tile.next;
                tile.next = null;
            }
            return tile;
        }

        public void remove(Tile tile) {
            if (head == tile) {
                pop();
                return;
            }
            for (Tile t = head; t != null; t = t.next) {
                if (t.next == tile) {
                    t.next = tile.next;
                    tile.next = null;
                    return;
                }
            }
        }
    }
}
