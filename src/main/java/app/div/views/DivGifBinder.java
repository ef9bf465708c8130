/*
 * Wires a GIF view to its data: a load action is registered on the expression for the GIF address,
 * then run once with the address's current value.
 */
package app.div.views;

import com.yandex.div.core.view2.Div2View;

import app.home.DivGifData;
import binders.ImageBinder;
import expressions.ExpressionResolver;
import loading.DivImageLoader;
import widgets.DivGifView;

/** Binds a GIF div: its GIF is loaded now and again whenever its address changes. */
public class DivGifBinder {
    public final ImageBinder imageBinder;
    public final DivImageLoader imageLoader;

    public DivGifBinder(ImageBinder imageBinder, DivImageLoader imageLoader) {
        this.imageBinder = imageBinder;
        this.imageLoader = imageLoader;
    }

    public void bindGif(DivGifView view, DivGifData data, Div2View divView) {
        ExpressionResolver resolver = divView.expressionResolver;
        GifImageLoadAction action = new GifImageLoadAction(this, view, divView, resolver, data);
        // Registered before the first run, so any later change of the address starts a new load
        // through the same action.
        data.gifUrl.observe(resolver, action);
        action.invoke(data.gifUrl.evaluate(resolver));
    }
}
