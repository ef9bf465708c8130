/*
 * A Kotlin lambda that binds a GIF to a DivGifView. It evaluates the GIF URL and, unless the view
 * already has that URL loaded, clears stale load state, binds a placeholder with the default
 * callback and starts a GIF load with GifLoadCallback. Unlike the static image path, the
 * placeholder flag is always false here.
 */
package app.div.views;

import android.net.Uri;

import com.yandex.div.core.view2.Div2View;

import java.util.Objects;

import binders.DefaultPlaceholderCallback;
import binders.ImageBinder;
import app.home.DivGifData;
import expressions.Expression;
import expressions.ExpressionResolver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import loading.ImageLoadReference;
import widgets.DivGifView;

public final class GifImageLoadAction extends Lambda implements Function1 {
    public final DivGifBinder binder;
    public final Div2View divView;
    public final DivGifView gifView;
    public final ExpressionResolver resolver;
    public final DivGifData gifData;

    public GifImageLoadAction(DivGifBinder gifBinder,
                              DivGifView divGifView,
                              Div2View div2View,
                              ExpressionResolver expressionResolver,
                              DivGifData divGifData) {
        super(1);
        this.binder = gifBinder;
        this.gifView = divGifView;
        this.divView = div2View;
        this.resolver = expressionResolver;
        this.gifData = divGifData;
    }

    @Override
    public Object invoke(Object arg) {
        Uri uri = (Uri) arg;
        Intrinsics.checkNotNullParameter(uri, "it");
        final DivGifBinder divBaseBinder = this.binder;
        final DivGifView divGifView = this.gifView;
        final Div2View div2View = this.divView;
        final ExpressionResolver expressionResolver = this.resolver;
        final DivGifData divGifData = this.gifData;

        Objects.requireNonNull(divBaseBinder);
        // Evaluated against the resolver on each call, so the same data can yield different URLs.
        Uri gifUri = (divGifData.gifUrl.evaluate(expressionResolver));
        // A view already loaded with the same URL needs nothing; every other combination,
        // including a loaded view with a different URL, reloads.
        if (!(divGifView.isImageLoaded() && Intrinsics.areEqual(gifUri, divGifView.getGifUrl$div_release()))) {
            if (!Intrinsics.areEqual(gifUri, divGifView.getGifUrl$div_release())) {
                // Only a URL change drops the loaded flag tag and the cached image; with the same
                // URL they are kept while the load restarts.
                divGifView.setTag(com.yandex.launches.R.id.image_loaded_flag, null);
                divGifView.loadedImage = null;
            }
            ImageBinder imageBinder = divBaseBinder.imageBinder;
            Expression<String> preview = divGifData.preview;
            // When preview is absent, null is passed in its place.
            imageBinder.bindPlaceholder(divGifView, preview != null ? preview.evaluate(expressionResolver) : null, ((Number) divGifData.placeholderColor.evaluate(expressionResolver)).intValue(), false, DefaultPlaceholderCallback.INSTANCE);
            ImageLoadReference reference = divBaseBinder.imageLoader.loadGif(gifUri.toString(), new GifLoadCallback(div2View, divGifView, gifUri, divBaseBinder));
            // Throws if loadGif returned null.
            Intrinsics.checkNotNullExpressionValue(reference, "private fun DivGifImageV\u2026ce(reference, this)\n    }");
            div2View.d(reference, divGifView);
        }
        return Unit.INSTANCE;
    }
}
