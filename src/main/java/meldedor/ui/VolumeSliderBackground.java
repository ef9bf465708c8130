/*
 * A single stateless configuration callback shared through INSTANCE: given a path builder, it sets
 * the slider background path, a fixed box and white color.
 */
package meldedor.ui;

import android.graphics.Color;
import android.graphics.RectF;

import com.yandex.launches.R;

import drawables.PathDrawableBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VolumeSliderBackground extends Lambda implements Function1 {
    public static final VolumeSliderBackground INSTANCE;

    static {
        INSTANCE = new VolumeSliderBackground();
    }

    public VolumeSliderBackground() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PathDrawableBuilder builder = (PathDrawableBuilder) obj;

        builder.setPath(R.string.path_meldedor_volume_slider_background);

        // Bounds of 40 x 144 anchored at the origin.
        if (builder.bounds == null) {
            // An existing RectF is reused rather than replaced, and all four edges are
            // overwritten, so earlier values never survive.
            builder.bounds = new RectF();
        }
        RectF bounds = builder.bounds;
        bounds.left = 0.0f;
        bounds.right = 40.0f;
        bounds.top = 0.0f;
        bounds.bottom = 144.0f;

        builder.color = Color.WHITE;
        return Unit.INSTANCE;
    }
}
