/*
 * Wires an image view to its data: a load action is registered on the image address expression,
 * then run once with the address's current value.
 */
package app.div.views;

import com.yandex.div.core.view2.Div2View;

import app.home.DivImageData;
import binders.ImageBinder;
import expressions.ExpressionResolver;
import loading.DivImageLoader;
import widgets.DivImageView;

/** Binds an image div: its image is loaded now and again whenever its address changes. */
public class DivImageBinder {
    public final ImageBinder imageBinder;
    public final DivImageLoader imageLoader;

    public DivImageBinder(ImageBinder imageBinder, DivImageLoader imageLoader) {
        this.imageBinder = imageBinder;
        this.imageLoader = imageLoader;
    }

    public void bindImage(DivImageView view, DivImageData data, Div2View divView) {
        ExpressionResolver resolver = divView.expressionResolver;
        DivImageLoadAction action = new DivImageLoadAction(this, view, divView, resolver, data);
        // Registered before the first run, so a later change of the address starts a new load
        // through the same action.
        data.imageUrl.observe(resolver, action);
        action.invoke(data.imageUrl.evaluate(resolver));
    }
}
