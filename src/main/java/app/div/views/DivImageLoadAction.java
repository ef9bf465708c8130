/*
 * A Kotlin lambda that binds an image to a DivImageView. It evaluates the URL from the div data
 * and, unless the view already shows that URL loaded, resets stale load state, binds a placeholder
 * and starts a load whose callback receives the view, URL and data. The fields are captured at
 * construction and read only in invoke.
 */
package app.div.views;

import android.net.Uri;

import com.yandex.div.core.view2.Div2View;

import java.util.Objects;

import binders.ImageBinder;
import app.home.DivImageData;
import expressions.Expression;
import expressions.ExpressionResolver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import loading.ImageLoadReference;
import widgets.DivImageView;

public final class DivImageLoadAction extends Lambda implements Function1 {
    public final DivImageBinder binder;
    public final Div2View divView;
    public final DivImageView imageView;
    public final ExpressionResolver resolver;
    public final DivImageData imageData;

    public DivImageLoadAction(DivImageBinder imageBinder,
                              DivImageView divImageView,
                              Div2View div2View,
                              ExpressionResolver expressionResolver,
                              DivImageData divImageData) {
        super(1);
        this.binder = imageBinder;
        this.imageView = divImageView;
        this.divView = div2View;
        this.resolver = expressionResolver;
        this.imageData = divImageData;
    }

    @Override
    public Object invoke(Object arg) {
        Uri uri = (Uri) arg;
        Intrinsics.checkNotNullParameter(uri, "it");
        final DivImageBinder divBaseBinder = this.binder;
        final DivImageView divImageView = this.imageView;
        final Div2View div2View = this.divView;
        final ExpressionResolver expressionResolver = this.resolver;
        final DivImageData divImageData = this.imageData;

        Objects.requireNonNull(divBaseBinder);
        // Evaluated against the resolver at call time, so the same data can yield a different URL
        // between calls.
        Uri imageUrl = (divImageData.imageUrl.evaluate(expressionResolver));
        // Skips all work only when the view is loaded and already holds this exact URL; any other
        // case reloads.
        if (!(divImageView.isImageLoaded() && Intrinsics.areEqual(imageUrl, divImageView.getImageUrl$div_release()))) {
            boolean placeholderEnabled;
            // The placeholder shows only when preloadRequired is true and the view is empty. For
            // example, preloadRequired true while an older URL is loaded gives false, because this
            // is decided before the flags are cleared below.
            if (divImageData.preloadRequired.evaluate(expressionResolver).booleanValue()) {
                placeholderEnabled = !divImageView.isImageLoaded();
            } else {
                placeholderEnabled = false;
            }
            if (!Intrinsics.areEqual(imageUrl, divImageView.getImageUrl$div_release())) {
                // A changed URL drops the loaded flag tag and the cached image, so the old picture
                // is no longer treated as loaded.
                divImageView.setTag(com.yandex.launches.R.id.image_loaded_flag, null);
                divImageView.loadedImage = null;
            }
            ImageBinder imageBinder = divBaseBinder.imageBinder;
            Expression<String> preview = divImageData.preview;
            imageBinder.bindPlaceholder(divImageView, preview == null ? null : preview.evaluate(expressionResolver), ((Number) divImageData.placeholderColor.evaluate(expressionResolver)).intValue(), placeholderEnabled, new ImagePlaceholderCallback(divBaseBinder, divImageView, expressionResolver, divImageData));
            ImageLoadReference reference = divBaseBinder.imageLoader.loadImage(imageUrl.toString(), new ImageLoadCallback(div2View, divImageView, imageUrl, divBaseBinder, divImageData, expressionResolver));
            // Throws if the loader returned null.
            Intrinsics.checkNotNullExpressionValue(reference, "private fun DivImageView\u2026ce(reference, this)\n    }");
            div2View.d(reference, divImageView);
        }
        return Unit.INSTANCE;
    }
}
