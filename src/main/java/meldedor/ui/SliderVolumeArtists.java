/*
 * Draws the volume slider's thumb by choosing one of two path icons by the drawable's level and
 * drawing it into the same bounds. Both icons are built together on first use, from the context of
 * the drawable being drawn, and then reused.
 */
package meldedor.ui;

import android.content.Context;
import android.graphics.Canvas;

import drawables.ArtistDrawable;
import drawables.PathDrawable;

/** The volume slider's icon: the low volume icon up to half the level, the mid one above. */
public final class SliderVolumeArtists implements ArtistDrawable.Artist {
    private final DrawableHolder holder;
    private PathDrawable low;
    private PathDrawable mid;

    public SliderVolumeArtists(DrawableHolder holder) {
        this.holder = holder;
    }

    /**
     * Level 5000 or below gives the low icon, and anything above gives mid: volume 50 reaches
     * level 5000 and still shows low, while 51 gives 5100 and shows mid.
     */
    public PathDrawable current(Context context, int level) {
        // Checking only low is enough because both icons are set together, and the context of the
        // first draw builds them for every later draw.
        if (low == null) {
            low = VolumeArtists.icon(context, new VolumeIconArtistAlt(holder));
            mid = VolumeArtists.icon(context, new VolumeMidIconArtistAlt(holder));
        }
        return level <= 5000 ? low : mid;
    }

    @Override
    public void draw(ArtistDrawable drawable, Canvas canvas) {
        PathDrawable icon = current(drawable.context, drawable.getLevel());
        // Bounds are copied from the host drawable on each draw, because the cached icon is shared
        // between draws.
        icon.setBounds(drawable.getBounds());
        icon.draw(canvas);
    }
}
