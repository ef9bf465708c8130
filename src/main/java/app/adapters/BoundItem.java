package app.adapters;

/** An item of the launcher bound to its view. */
public interface BoundItem {

    /** Lets go of the view. */
    void unbind();
}
