package app.home;

import android.net.Uri;

import expressions.Expression;

/** Stand-in for the div library's image div (outside code): its address, preview and placeholder. */
public class DivImageData {
    public final Expression<Uri> imageUrl;
    public final Expression<Boolean> preloadRequired;
    public final Expression<String> preview;
    public final Expression<Integer> placeholderColor;

    public DivImageData(Expression<Uri> imageUrl, Expression<Boolean> preloadRequired, Expression<String> preview,
            Expression<Integer> placeholderColor) {
        this.imageUrl = imageUrl;
        this.preloadRequired = preloadRequired;
        this.preview = preview;
        this.placeholderColor = placeholderColor;
    }
}
