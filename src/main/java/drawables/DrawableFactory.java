/*
 * Builds drawables from configuration blocks, each run once on a builder. The path and artist
 * variants return a provider that makes a new drawable on every get, while morphableDrawable
 * builds a single drawable at once.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import kotlin.jvm.functions.Function1;

public final class DrawableFactory {

    private DrawableFactory() {}

    public static Drawable create(Context context, int resId) {
        // A resource id of 0 means no drawable, so null is returned without a lookup.
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }

    /** A provider of path drawables of the block's configuration. */
    public static DrawableProvider<PathDrawable> pathDrawable(Context context, Function1<? super PathDrawableBuilder, ?> block) {
        PathDrawableBuilder builder = new PathDrawableBuilder(context);
        block.invoke(builder);
        // Each get calls build on the same configured builder, so every drawable from this
        // provider has the same settings.
        return builder::build;
    }

    public static MorphableDrawable morphableDrawable(Context context, Function1<? super MorphableDrawableBuilder, ?> block) {
        MorphableDrawableBuilder builder = new MorphableDrawableBuilder(context);
        block.invoke(builder);
        return builder.build();
    }

    /** A provider of artist drawables, each with the artists the block adds. */
    public static DrawableProvider<ArtistDrawable> artistDrawable(Context context, Function1<? super ArtistDrawableBuilder, ?> block) {
        ArtistDrawableBuilder builder = new ArtistDrawableBuilder();
        block.invoke(builder);
        return () -> {
            ArtistDrawable drawable = new ArtistDrawable(context);
            // Each drawable gets its own list, but the artist objects in it are shared by all
            // drawables from this provider.
            drawable.artists.addAll(builder.artists);
            return drawable;
        };
    }

    /** The path data of a string resource. */
    public static PathParser.PathNode[] paths(Context context, int pathRes) {
        return PathParser.parse(context.getString(pathRes));
    }
}
