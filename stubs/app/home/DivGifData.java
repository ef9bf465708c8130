package app.home;

import android.net.Uri;

import expressions.Expression;

/** Stand-in for the div library's GIF div (outside code): its address, preview and placeholder. */
public class DivGifData {
    public final Expression<Uri> gifUrl;
    public final Expression<String> preview;
    public final Expression<Integer> placeholderColor;

    public DivGifData(Expression<Uri> gifUrl, Expression<String> preview, Expression<Integer> placeholderColor) {
        this.gifUrl = gifUrl;
        this.preview = preview;
        this.placeholderColor = placeholderColor;
    }
}
