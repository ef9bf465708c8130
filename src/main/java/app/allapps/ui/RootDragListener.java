package app.allapps.ui;

import com.yandex.launches.allapps.AllAppsRoot;

/**
 * Runs the root's dragEndAction from callback b, ignoring both the drag object and the success
 * flag.
 */
public class RootDragListener extends com.android.launcher3.dragndrop.c_2.b_2 {

    public final AllAppsRoot root;

    public RootDragListener(AllAppsRoot allAppsRoot) {
        this.root = allAppsRoot;
    }

    @Override
    public void b(com.android.launcher3.dragndrop.e_2.b_2 dragObject, boolean success) {
        this.root.dragEndAction.run();
    }
}
