package meldedor.ui;

import com.yandex.launches.R;

import drawables.PathDrawableBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Path artist from path_meldedor_volume_max at size 24 in the shared icon color, the same size as
 * the other volume artists.
 */
public final class VolumeMaxIconArtist extends Lambda implements Function1 {
    public final DrawableHolder holder;

    public VolumeMaxIconArtist(DrawableHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        PathDrawableBuilder builder = (PathDrawableBuilder) obj;
        PathDrawables.configure(builder, "$this$pathArtist", R.string.path_meldedor_volume_max, 24.0f);
        builder.color = MeldedorColors.iconColor;
        return Unit.INSTANCE;
    }
}
