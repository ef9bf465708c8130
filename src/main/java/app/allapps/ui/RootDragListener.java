package app.allapps.ui;

import com.yandex.launches.allapps.AllAppsRoot;

/**
 * Runs the root's dragEndAction from onDragEnd, ignoring both the drag object and the success
 * flag.
 */
public class RootDragListener extends com.android.launcher3.dragndrop.DragOptions.DragEndListener {

    public final AllAppsRoot root;

    public RootDragListener(AllAppsRoot allAppsRoot) {
        this.root = allAppsRoot;
    }

    @Override
    public void onDragEnd(com.android.launcher3.dragndrop.DropTarget.DragObject dragObject, boolean success) {
        this.root.dragEndAction.run();
    }
}
