package com.android.launcher3;

/** Picks a folder's colour. */
public class FolderColorSelector {

    /** Hears the selector. */
    public interface Listener {
    }
}
