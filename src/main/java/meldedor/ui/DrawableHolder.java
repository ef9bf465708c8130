/*
 * Creates, in its constructor, the icons of the player controls through DrawableFactory, each
 * configured by a callback that fills in a builder. Fixed glyphs become path drawables. Play and
 * like become morphable drawables, stored next to the parsed node arrays of both shapes each can
 * take. Volume and slider become artist drawables whose artists are handed this holder. Every
 * field is final and assigned once, so a holder's drawables stay the same objects for its
 * lifetime.
 */
package meldedor.ui;

import android.content.Context;

import com.yandex.launches.R;

import drawables.ArtistDrawable;
import drawables.ArtistDrawableBuilder;
import drawables.DrawableFactory;
import drawables.DrawableProvider;
import drawables.MorphableDrawable;
import drawables.MorphableDrawableBuilder;
import drawables.PathDrawable;
import drawables.PathDrawableBuilder;
import drawables.PathParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds every icon the meldedor view draws, once per holder. MeldedorView makes one holder per view,
 * so icons are not shared between views.
 */
public final class DrawableHolder {

    /**
     * Every holder points at the same singleton; the builders below read colors from
     * MeldedorColors statically rather than through this field.
     */
    public final MeldedorColors palette = MeldedorColors.INSTANCE;

    /**
     * Previous and next are built at size 32, larger than the 24 of the other small icons.
     */
    public final DrawableProvider<PathDrawable> prevIcon;

    public final DrawableProvider<PathDrawable> nextIcon;

    /**
     * Size 56 and circleColor: the only path icon here colored neither with iconColor nor white.
     */
    public final DrawableProvider<PathDrawable> circleIcon;

    public final DrawableProvider<PathDrawable> muteIcon;

    /**
     * Wildcard types are used because artistDrawable yields some subtype of ArtistDrawable rather
     * than a fixed class.
     */
    public final DrawableProvider<? extends ArtistDrawable> volumeIcon;

    public final DrawableProvider<? extends ArtistDrawable> sliderIcon;

    /**
     * Starts on path_meldedor_like_empty, the same resource likeEmptyPath is parsed from, so its
     * first shape matches that array.
     */
    public final MorphableDrawable likeIcon;

    public final DrawableProvider<PathDrawable> dislikeIcon;

    public final PathParser.PathNode[] likeEmptyPath;

    public final PathParser.PathNode[] likeFullPath;

    public final MorphableDrawable playIcon;

    public final DrawableProvider<PathDrawable> sliderBackground;

    /**
     * pausePath and playPath are parsed separately from playIcon, which starts on
     * path_meldedor_play, so playPath matches its initial shape.
     */
    public final PathParser.PathNode[] pausePath;

    public final PathParser.PathNode[] playPath;

    public DrawableHolder(Context context) {

        // Each callback configures the builder passed to it and returns Unit.INSTANCE, the value a
        // Kotlin Function1 returning Unit must give back; configure receives the path resource and
        // the size.
        this.nextIcon = DrawableFactory.pathDrawable(context, new Function1<PathDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(PathDrawableBuilder pathDrawable) {
                PathDrawables.configure(pathDrawable, "$this$pathDrawable", R.string.path_meldedor_next, 32.0f);
                pathDrawable.color = MeldedorColors.iconColor;
                return Unit.INSTANCE;
            }
        });

        this.prevIcon = DrawableFactory.pathDrawable(context, new Function1<PathDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(PathDrawableBuilder pathDrawable) {
                PathDrawables.configure(pathDrawable, "$this$pathDrawable", R.string.path_meldedor_prev, 32.0f);
                pathDrawable.color = MeldedorColors.iconColor;
                return Unit.INSTANCE;
            }
        });

        // Size 24, with path_meldedor_play as its starting shape.
        this.playIcon = DrawableFactory.morphableDrawable(context, new Function1<MorphableDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(MorphableDrawableBuilder morphableDrawable) {
                morphableDrawable.setPath(R.string.path_meldedor_play);
                morphableDrawable.setSize(24.0f);
                morphableDrawable.color = MeldedorColors.iconColor;
                return Unit.INSTANCE;
            }
        });

        this.playPath = DrawableFactory.paths(context, R.string.path_meldedor_play);

        this.pausePath = DrawableFactory.paths(context, R.string.path_meldedor_pause);

        this.circleIcon = DrawableFactory.pathDrawable(context, new Function1<PathDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(PathDrawableBuilder pathDrawable) {
                PathDrawables.configure(pathDrawable, "$this$pathDrawable", R.string.path_meldedor_circle, 56.0f);
                pathDrawable.color = MeldedorColors.circleColor;
                return Unit.INSTANCE;
            }
        });

        this.muteIcon = DrawableFactory.pathDrawable(context, new Function1<PathDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(PathDrawableBuilder pathDrawable) {
                PathDrawables.configure(pathDrawable, "$this$pathDrawable", R.string.path_meldedor_volume_mute, 24.0f);
                pathDrawable.color = MeldedorColors.iconColor;
                return Unit.INSTANCE;
            }
        });

        // The artist gets DrawableHolder.this while the constructor is still running. likeIcon,
        // dislikeIcon, the like paths and sliderBackground are assigned further down, so if the
        // callback runs immediately they are still null to anything it reads then.
        this.volumeIcon = DrawableFactory.artistDrawable(context, new Function1<ArtistDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(ArtistDrawableBuilder artistDrawable) {
                artistDrawable.addArtist(new VolumeArtists(DrawableHolder.this));
                return Unit.INSTANCE;
            }
        });

        // Same pattern as volumeIcon, with SliderVolumeArtists as the artist; the same later
        // fields are still unset at this point.
        this.sliderIcon = DrawableFactory.artistDrawable(context, new Function1<ArtistDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(ArtistDrawableBuilder artistDrawable) {
                artistDrawable.addArtist(new SliderVolumeArtists(DrawableHolder.this));
                return Unit.INSTANCE;
            }
        });

        this.likeIcon = DrawableFactory.morphableDrawable(context, new Function1<MorphableDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(MorphableDrawableBuilder morphableDrawable) {
                morphableDrawable.setPath(R.string.path_meldedor_like_empty);
                morphableDrawable.setSize(24.0f);
                morphableDrawable.color = MeldedorColors.iconColor;
                return Unit.INSTANCE;
            }
        });

        this.dislikeIcon = DrawableFactory.pathDrawable(context, new Function1<PathDrawableBuilder, Unit>() {
            @Override
            public Unit invoke(PathDrawableBuilder pathDrawable) {
                PathDrawables.configure(pathDrawable, "$this$pathDrawable", R.string.path_meldedor_dislike, 24.0f);
                pathDrawable.color = MeldedorColors.iconColor;
                return Unit.INSTANCE;
            }
        });

        // Both like shapes are parsed here, after likeIcon, which starts on the empty one; nothing
        // in this holder switches likeIcon between them.
        this.likeEmptyPath = DrawableFactory.paths(context, R.string.path_meldedor_like_empty);

        this.likeFullPath = DrawableFactory.paths(context, R.string.path_meldedor_like_full);

        // One shared VolumeSliderBackground configures this drawable for every holder, with a
        // fixed 40 by 144 box and white color.
        this.sliderBackground = DrawableFactory.pathDrawable(context, VolumeSliderBackground.INSTANCE);
    }
}
