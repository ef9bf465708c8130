/*
 * Reacts to the like button's toggle by morphing the shared like icon between its full and empty
 * paths and passing the new state to the view's listener.
 */
package meldedor.ui;

/** The like button: its icon fills while liked, and the listener hears of the change. */
public final class LikeToggleCallback implements ButtonState.Callback {
    private final MeldedorView view;

    public LikeToggleCallback(MeldedorView view) {
        this.view = view;
    }

    @Override
    public void onToggle(boolean checked) {
        DrawableHolder holder = view.drawableHolder;
        holder.likeIcon.morphTo(checked ? holder.likeFullPath : holder.likeEmptyPath);
        // The icon changes even when no listener is set; only the report to the listener depends
        // on one being there.
        if (view.listener != null) {
            view.listener.onLike(checked);
        }
    }
}
