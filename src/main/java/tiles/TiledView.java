package tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view drawn by its renderer, which counts the updates queued for it. */
public class TiledView extends View {

    public final Renderer renderer = new Renderer();

    public TiledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The renderer's state shared with the tasks that update it. */
    public static class Renderer {
        /** Updates queued and not yet drawn. */
        public int pendingUpdates;
    }
}
