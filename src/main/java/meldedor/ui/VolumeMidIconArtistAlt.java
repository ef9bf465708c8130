package meldedor.ui;

import com.yandex.launches.R;

import drawables.PathDrawableBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same configuration as VolumeMidIconArtist: path_meldedor_volume_mid, size 24, shared icon color.
 * Changing only one of the two makes them differ.
 */
public final class VolumeMidIconArtistAlt extends Lambda implements Function1 {
    public final DrawableHolder holder;

    public VolumeMidIconArtistAlt(DrawableHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        PathDrawableBuilder builder = (PathDrawableBuilder) obj;
        PathDrawables.configure(builder, "$this$pathArtist", R.string.path_meldedor_volume_mid, 24.0f);
        builder.color = MeldedorColors.iconColor;
        return Unit.INSTANCE;
    }
}
