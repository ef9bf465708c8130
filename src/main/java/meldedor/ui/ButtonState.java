/*
 * Pairs an image button with a boolean: each click calls setChecked with the opposite value, which
 * stores it, sets the activated look and then calls the callback.
 */
package meldedor.ui;

import android.widget.ImageView;

/** A two-state panel button: a click flips it, shows it activated and tells its callback. */
public final class ButtonState {
    /** Told the button's new state. */
    public interface Callback {
        void onToggle(boolean checked);
    }

    public final ImageView button;
    private final Callback callback;
    /**
     * Writing this field directly skips both the activated look and the callback, so the caller
     * must set the look itself, as MeldedorController does.
     */
    public boolean checked;

    public ButtonState(MeldedorView view, ImageView button, Callback callback) {
        this.button = button;
        this.callback = callback;
        // This listener replaces any click listener already on the button; view is not kept.
        button.setOnClickListener(v -> setChecked(!checked));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        button.setActivated(checked);
        // A null callback is allowed, and the button then only flips its look.
        if (callback != null) {
            callback.onToggle(checked);
        }
    }
}
