/*
 * Draws the volume button's icon for the level of the ArtistDrawable it serves: draw asks current
 * for the icon of that level, gives it the drawable's bounds and draws it on the canvas. The four
 * icons are built on the first call to current and then kept, so later draws reuse the same
 * objects and the Context matters only on that first call.
 */
package meldedor.ui;

import android.content.Context;
import android.graphics.Canvas;

import drawables.ArtistDrawable;
import drawables.DrawableFactory;
import drawables.PathDrawable;
import drawables.PathDrawableBuilder;

import kotlin.jvm.functions.Function1;

/** The volume button's icon for the drawable's level: mute at 0, then low, mid and max volume by thirds. */
public final class VolumeArtists implements ArtistDrawable.Artist {
    private final DrawableHolder holder;
    private PathDrawable mute;
    private PathDrawable low;
    private PathDrawable mid;
    private PathDrawable max;

    public VolumeArtists(DrawableHolder holder) {
        this.holder = holder;
    }

    public PathDrawable current(Context context, int level) {
        // mute stands for all four icons: they are set together, so one null check covers them.
        if (mute == null) {
            mute = holder.muteIcon.get();
            low = icon(context, new VolumeIconArtist(holder));
            mid = icon(context, new VolumeMidIconArtist(holder));
            max = icon(context, new VolumeMaxIconArtist(holder));
        }
        // The level of an Android drawable runs from 0 to 10000: 0 gives mute, 1 to 3333 low, 3334
        // to 6666 mid and anything higher max, so 5000 gives mid.
        return level == 0 ? mute : level <= 3333 ? low : level <= 6666 ? mid : max;
    }

    static PathDrawable icon(Context context, Function1<? super PathDrawableBuilder, ?> artist) {
        return DrawableFactory.pathDrawable(context, artist).get();
    }

    @Override
    public void draw(ArtistDrawable drawable, Canvas canvas) {
        PathDrawable icon = current(drawable.context, drawable.getLevel());
        // Bounds are set on every draw, since the shared icon may have been drawn at other bounds
        // before.
        icon.setBounds(drawable.getBounds());
        icon.draw(canvas);
    }
}
