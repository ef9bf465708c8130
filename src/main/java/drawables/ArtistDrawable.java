/*
 * Artists are drawn in list order, so later ones paint over earlier ones. Each reads the
 * drawable's own bounds and level, and any change of level makes the drawable redraw.
 */
package drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** A drawable drawn by its artists, each after the drawable's bounds and level (0 to 10000). */
public class ArtistDrawable extends Drawable {

    /** Draws into an ArtistDrawable. */
    public interface Artist {
        void draw(ArtistDrawable drawable, Canvas canvas);
    }

    public final Context context;
    public final List<Artist> artists = new ArrayList<>();

    public ArtistDrawable(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        for (Artist artist : artists) {
            artist.draw(this, canvas);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Invalidating and returning true makes a change of level redraw every artist; without it,
        // what is drawn would lag behind the level.
        invalidateSelf();
        return true;
    }

    /**
     * Alpha and colour filters are ignored, because the artists use their own paints, and the
     * drawable always reports itself as translucent.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
