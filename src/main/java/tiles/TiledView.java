/*
 * Hosts a plain child view that fills the frame and draws through a TileRenderer built on it, so
 * the renderer's redraws invalidate that child. Position and zoom live in ImageRenderer's public
 * fields; setting them does not redraw, so callers invalidate contentView afterwards.
 */
package tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a large image in tiles: its content view draws, through the renderer, the part of the
 * image around the renderer's centre point at its scale.
 */
public class TiledView extends FrameLayout {
    public final ImageRenderer renderer;
    public final View contentView;

    public TiledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // renderer is assigned after this anonymous view is made but is read only at draw
                // time, by which point it is set; while scale is still 0 nothing is drawn.
                renderer.tileRenderer.draw(canvas, renderer.centerX, renderer.centerY, renderer.scale, getWidth(), getHeight());
            }
        };
        renderer = new ImageRenderer(new TileRenderer(contentView));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap image) {
        renderer.tileRenderer.setModel(image);
    }

    /** Where the image is: the image point at the view's centre, and the image-to-view scale. */
    public static class ImageRenderer {
        public final TileRenderer tileRenderer;
        public float centerX;
        public float centerY;
        public float scale;
        /** Updates queued and not yet drawn. */
        public int pendingUpdates;

        public ImageRenderer(TileRenderer tileRenderer) {
            this.tileRenderer = tileRenderer;
        }
    }
}
