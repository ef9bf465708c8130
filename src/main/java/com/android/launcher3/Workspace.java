/*
 * Holds the home-screen pages as child views, the drag in progress and the page on screen.
 * addScreen appends a screen id to screenIds and a page to the children at the same time, so the
 * position of an id in the list is also its page index. beginDrag stores the drag's view, source
 * and options, and endDrag clears them and tells the options' listener how the drag ended.
 * snapToPage sets the current page and then runs the effect update that was waiting for the page
 * switch.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.dragndrop.DragSource;
import com.android.launcher3.dragndrop.DropTarget;

import app.adapters.BoundItem;
import changewallpaper.CellPositionMatcher;
import utils.Logger;

/**
 * The home screens, a page per screen of the launcher's database in rank order; they hold the
 * widget hosts. Its controller fades it out while something opens over it.
 */
public class Workspace extends FrameLayout {

    /** While set, the home screen and the settings list take no taps. */
    public boolean inputBlocked;

    public static final Logger LOG = new Logger("Workspace");

    /** Tells whether a bound item is the one a drop concerns. */
    public interface ItemMatcher {
        boolean matchesItem(BoundItem item, View dragObject, View target);
    }

    /**
     * The controller is built with this view and lives as long as the workspace.
     */
    public final FadeController controller = new FadeController(this);
    /**
     * Kept in step with the children only while pages are added through addScreen.
     */
    public final List<Long> screenIds = new ArrayList<>();

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page on screen. */
    public int currentPage;
    /**
     * Its effect is replaced by updateTransitionEffect whenever the setting is read again.
     */
    public final effects.TransitionEffects transitionEffects = new effects.TransitionEffects();
    /** Runs when the page switch in progress ends. */
    public Runnable effectUpdateRunnable;
    /** Set while the pages may not be switched. */
    public boolean pageSwitchDisabled;
    /** Whether the search bar is shown on the home screen. */
    public boolean searchBoxVisible = true;
    /** The drag in progress, if any: the view dragged, its source and how it started. */
    public View dragView;
    public DragSource dragSource;
    public DragOptions dragOptions;

    public boolean isSearchBoxVisible() {
        return searchBoxVisible;
    }

    /** Begins dragging the view's item out of the source. */
    public void beginDrag(View view, DragSource source, DragOptions options) {
        dragView = view;
        dragSource = source;
        dragOptions = options;
    }

    /** Ends the drag in progress: its options' listener hears whether the drop succeeded. */
    public void endDrag(boolean success) {
        // The fields are cleared before the listener is called, so a listener that starts a new
        // drag keeps its new state.
        DragOptions options = dragOptions;
        View view = dragView;
        dragView = null;
        dragSource = null;
        dragOptions = null;
        if (options != null && options.listener != null) {
            // The DragObject carries the view's tag only when it is a model.BoundItem; any other
            // tag, or no view, gives a null dragInfo.
            options.listener.onDragEnd(new DropTarget.DragObject(view != null && view.getTag() instanceof model.BoundItem ? (model.BoundItem) view.getTag() : null), success);
        }
    }

    /** The widget host the matcher finds, or null; this workspace has one page, so the flag changes nothing. */
    public View findHostView(boolean currentPageOnly, CellPositionMatcher matcher) {
        // Children are checked in order and the first match is returned, so with two matching
        // hosts the lower index wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (matcher.matches(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Adds the screen's page: a grid its items are bound into. */
    public void addScreen(long screenId) {
        screenIds.add(screenId);
        // The page is added after the id, so after addScreen(10) and addScreen(20), screen 20 is
        // at index 1 both in screenIds and among the children.
        addView(new cells.ScreenCellLayout(getContext(), null));
    }

    /** Takes the effect chosen in the settings. */
    public void updateTransitionEffect() {
        // Reads the effectList preference as an EffectType value.
        transitionEffects.effect = app.prefs.FlagHelper.getEnum(app.prefs.Preference.effectList, effects.TransitionEffects.EffectType.class);
    }

    public int getFirstPageIndex() {
        return 0;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Moves to the page; the switch's end runs the pending effect update. */
    public void snapToPage(int page, int duration, boolean immediate) {
        // The switch ends at once here, so the pending update runs synchronously inside this call.
        currentPage = page;
        Runnable update = effectUpdateRunnable;
        effectUpdateRunnable = null;
        if (update != null) {
            update.run();
        }
    }

    public int getPageCount() {
        // Counts every child view, which equals screenIds.size() while addScreen is the only way
        // pages are added.
        return getChildCount();
    }

    /** The page of the screen, or -1. */
    public int getPageIndexForScreenId(long screenId) {
        // Uses equals on the boxed ids, so any Long of the same value matches; an id never added
        // gives -1.
        return screenIds.indexOf(screenId);
    }
}
