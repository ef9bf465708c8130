/*
 * Drives the launcher's search overlay in a Robolectric-built Launcher through real input: clicks
 * on the search bar, flings over the home screen and the overlay, edits to the input field, editor
 * actions, back presses and clicks on tiles added to the suggest block. JUnit makes a new instance
 * per test, so every test gets its own launcher, view tree and event list. Statistics events are
 * delivered on the statistics worker looper, and event() drains that looper before reading them
 * back by type. The main looper is advanced by explicit durations so that animations and delayed
 * query handling finish before their effects are asserted. Theme state is global and is replaced
 * after every test.
 */
package com.yandex.launches.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import app.events.Event;
import app.events.StoryManager;
import app.theme.ThemeDataManager;
import app.theme.ThemeState;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.InstalledApp;
import com.yandex.launches.R;
import com.yandex.launches.contacts.ContactInfo;
import com.yandex.launches.search.innersuggest.ContactsSuggestView;
import com.yandex.launches.search.suggest.RichSuggestController;
import com.yandex.launches.search.suggest.SuggestConfig;
import com.yandex.launches.search.views.ContactExtendedView;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.StatisticsEvents;
import com.yandex.launches.statistics.Story;
import com.yandex.launches.tutorials.AliceTutorialView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.search.AppsContactsSuggestController;
import app.search.SearchSuggestController;
import permissions.PermissionManagerImpl;
import searchcore.SearchObserver;
import suggestmvp.SearchController;

@RunWith(RobolectricTestRunner.class)
public class SearchOverlayTest {
    {
        // As on a phone in the user's hand.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Field initializers and instance blocks run in textual order, so the touch-mode block above
     * has already run when the activity is built and set up here.
     */
    private final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    /**
     * Captured once from this launcher; a test that builds a second Launcher must reach that
     * launcher's overlay through it, not through this field.
     */
    private final SearchRootView root = launcher.search.rootView;
    /**
     * Filled by the story registered below and never cleared; each test instance starts with an
     * empty list.
     */
    private final List<Event> events = new ArrayList<>();
    /**
     * Set on ACTION_DOWN and reused by the MOVE and UP events that follow, so all events of one
     * gesture share the same down time.
     */
    private long downTime;

    {
        ((StoryManager) Statistics.instance).addStory(new Story() {
            @Override
            public void onEvent(Event ev) {
                // Runs when the statistics worker looper delivers the event, so the list only
                // grows once that looper has run.
                events.add(ev);
            }
        });
    }

    /**
     * Tests that apply a simplified theme write the global ThemeDataManager state; a fresh
     * ThemeState keeps their descriptor out of later tests.
     */
    @After
    public void resetTheme() {
        ThemeDataManager.currentState = new ThemeState();
    }

    /**
     * Drains the statistics worker looper first so pending events are delivered, then scans in
     * recording order and returns the first event of the type, or null if none was logged; with
     * two events of one type the earlier one wins.
     */
    private Event event(int type) {
        shadowOf(((StoryManager) Statistics.instance).workerHandler.getLooper()).idle();
        for (Event e : events) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }

    /**
     * Moves the main looper's clock forward by the given time and runs every task due by then;
     * idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The live buffer of the overlay's input field; appending, deleting or clearing it fires the
     * field's text watchers, so the overlay reacts as it would to typing.
     */
    private Editable input() {
        return ((EditText) root.searchInputViewHolder.inputView).getText();
    }

    private void touch(int action, float y) {
        touch(root, action, y);
    }

    /**
     * y is in the target view's own coordinates and x is always 100.
     */
    private void touch(View view, int action, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Moves the uptime clock forward 10 ms, so each event of a gesture carries a later time
        // than the one before and the gesture has a duration and a speed.
        SystemClock.sleep(10);
    }

    /** A quick drag over the view from one height to another, then the release. */
    private void fling(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromY);
        // Four evenly spaced moves: from 120 to 300 they land at 165, 210, 255 and 300, so the
        // release repeats the last position.
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, toY);
    }

    /**
     * Adds a bare tile carrying the given tag to the suggest block, with the root view as both
     * click and long-click listener, so the root's handlers decide what to do from the tag alone.
     */
    private BubbleTextView tile(Object tag) {
        BubbleTextView tile = new BubbleTextView(launcher, null);
        tile.setTag(tag);
        tile.setOnClickListener(root);
        tile.setOnLongClickListener(root);
        root.suggestBlock.addView(tile);
        return tile;
    }

    @Test
    public void overlayOpensOnTheBarOnceInitializedAndBackClosesIt() {
        // Records the observer callbacks in the order they arrive, so the whole open and close
        // sequence is checked with one comparison.
        final List<String> calls = new ArrayList<>();
        launcher.search.observers.add(new SearchObserver() {
            @Override public void onOpenStart() { calls.add("openStart"); }
            @Override public void onFullyOpened() { calls.add("opened"); }
            @Override public void onCloseStart() { calls.add("closeStart"); }
            @Override public void onFullyClosed() { calls.add("closed"); }
        }, false, "test");
        // A new engine starts the initialization again: until it has run, a tap only asks for it.
        root.setSearchProvider(launcher.createSearchProvider(), true);
        // This click lands before the new provider's initialization has run, so the overlay stays
        // closed and hidden.
        launcher.quickSearchBox.performClick();
        assertFalse(root.isOpen);
        assertEquals(View.GONE, root.getVisibility());
        // Runs the queued initialization, so the next click opens the overlay.
        idle(0);

        launcher.quickSearchBox.performClick();
        // 300 ms lets the open animation finish, leaving the open-close progress at 1 and the
        // input focused.
        idle(300);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(1f, root.getOpenCloseAnimY(), 0f);
        assertTrue(root.searchInputViewHolder.inputView.hasFocus());
        input().append("ab");

        launcher.onBackPressed();
        idle(300);
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(List.of("openStart", "opened", "closeStart", "closed"), calls);
        // Event type 34 carries the close reason, and event type 33 carries the query info with
        // the typed "ab" on one line.
        assertEquals("back", event(34).data);
        StatisticsEvents.QueryInfo closed = (StatisticsEvents.QueryInfo) event(33).data;
        assertEquals("ab", closed.query);
        assertEquals(1, closed.lines);
        // The query survives the close; only after AUTO_RESET_DELAY more are both the stored query
        // and the input field emptied.
        assertEquals("ab", root.getSearchQuery());
        idle(SearchRootView.AUTO_RESET_DELAY);
        assertEquals("", root.getSearchQuery());
        assertEquals("", input().toString());
    }

    @Test
    public void downwardFlingOverTheHomeScreenOpensTheOverlayAndAnUpwardOneClosesItUnlessTyping() {
        // A 180-pixel downward drag in the workspace's own coordinates, spread over the down, four
        // moves and the release.
        fling(launcher.workspace, 120, 300);
        idle(300);
        assertEquals(View.VISIBLE, root.getVisibility());
        // The home screen is fully faded while the overlay is open and back at alpha 1 after it
        // closes.
        assertEquals(0f, launcher.workspace.getAlpha(), 0f);
        // While a query is being typed a swipe only hides the keyboard.
        input().append("ab");
        // The field is focused and holds text, so the first upward fling only removes the focus;
        // the second one, with the field unfocused, closes the overlay although the text is still
        // there.
        fling(root, 300, 120);
        idle(300);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertFalse(root.searchInputViewHolder.inputView.hasFocus());
        fling(root, 300, 120);
        idle(300);
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
        // The close reason recorded with event type 34 differs here from the one a back press
        // records.
        assertEquals("swipe", event(34).data);
    }

    @Test
    public void typingAppliesLongerQueriesAtOnceAndShorterOnesAfterAPause() {
        launcher.quickSearchBox.performClick();
        idle(300);
        // A longer query is applied during the append itself: no idle is needed before the query
        // and event type 35 read "ab".
        input().append("ab");
        assertEquals("ab", root.getSearchQuery());
        assertEquals("ab", event(35).data);
        assertEquals(View.GONE, root.zeroSuggestBlock.getVisibility());
        assertEquals(View.VISIBLE, root.suggestBlock.getVisibility());

        // Shortening "ab" to "a" is held back; the applied query stays "ab" until the main looper
        // has advanced 70 ms.
        input().delete(1, 2);
        assertEquals("ab", root.getSearchQuery());
        idle(70);
        assertEquals("a", root.getSearchQuery());

        // Clearing to empty is applied at once, unlike the shortening above.
        input().clear();
        assertEquals("", root.getSearchQuery());
        // The block shown without a query comes back once the suggests for it are shown.
        idle(300);
        // The zero-suggest block was hidden while a query was applied and reappears only after the
        // empty query's suggests are shown.
        assertEquals(View.VISIBLE, root.zeroSuggestBlock.getVisibility());
    }

    @Test
    public void tutorialOpensTheSearchOnItsContentOrClosesElsewhere() {
        // With shtorka mode 1, opening the search panel shows the tutorial view, leaves the input
        // unfocused and logs event type 333.
        root.setShtorkaMode(1);
        launcher.searchPanel.open(true);
        idle(1000);
        assertEquals(View.VISIBLE, root.tutorialView.getVisibility());
        assertFalse(root.searchInputViewHolder.inputView.hasFocus());
        assertTrue(event(333) != null);

        // The content's screen y is used as a y inside root, one pixel below the content's top
        // edge.
        int[] location = new int[2];
        root.tutorialContent.getLocationOnScreen(location);
        touch(MotionEvent.ACTION_DOWN, location[1] + 1);
        touch(MotionEvent.ACTION_UP, location[1] + 1);
        idle(300);
        assertTrue(event(334) != null);
        // A tap on the content logs event type 334, resets the mode to 0 and opens the overlay
        // with the input focused.
        assertEquals(0, root.getShtorkaMode());
        assertTrue(root.isOpen);
        assertTrue(root.searchInputViewHolder.inputView.hasFocus());
        // Closes without animation, so the second round starts from a closed overlay.
        root.close(false);

        root.setShtorkaMode(1);
        launcher.searchPanel.open(true);
        idle(1000);
        // Two pixels above root's bottom edge, away from the tutorial content; this tap logs event
        // type 336, resets the mode to 0 and closes the overlay.
        touch(MotionEvent.ACTION_DOWN, root.getHeight() - 2);
        touch(MotionEvent.ACTION_UP, root.getHeight() - 2);
        idle(300);
        assertTrue(event(336) != null);
        assertEquals(0, root.getShtorkaMode());
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void barTutorialBubbleFitsItsTextAndRisesWithSimplifiedThemes() {
        // The bubble is forced to show with the title text before the simplified light theme is
        // applied and laid out.
        AliceTutorialView bubble = launcher.quickSearchBox.getAliceTutorialView();
        bubble.setText(R.string.search_tutorial_title);
        bubble.setIsTutorialShown(true);
        ThemeDataManager.currentState.descriptor = new ThemeState.Descriptor("theme_simplified_light", ThemeState.Descriptor.TYPE_SIMPLIFIED);
        launcher.applyTheme(null);
        idle(0);
        // The text view's width is pinned to its own measured width, which must be positive, so
        // the bubble wraps its text.
        assertEquals(bubble.tutorialTextView.getMeasuredWidth(), bubble.tutorialTextView.getLayoutParams().width);
        assertTrue(bubble.tutorialTextView.getLayoutParams().width > 0);
        // Under the simplified theme the bubble takes the search bar's elevation.
        assertEquals(launcher.getResources().getDimensionPixelSize(R.dimen.searchbar_elevation), bubble.getElevation(), 0f);

        launcher.quickSearchBox.performClick();
        idle(300);
        // Opening the overlay while the bubble shows sets the tutorial flag in the overlay's
        // animation parameters.
        assertTrue(root.getAnimationParams().isAliceTutorialVisible);
    }

    /**
     * Reaches the SearchController held by the primary suggest controller; the cast requires the
     * primary controller to be a RichSuggestController.
     */
    private SearchController suggestPresenter() {
        return ((RichSuggestController) root.getPrimarySuggestController()).richViewController.a;
    }

    @Test
    public void typingStartsTheSuggestSession() {
        launcher.quickSearchBox.performClick();
        idle(300);
        // Opening alone starts no suggest session; the first typed character does.
        assertFalse(suggestPresenter().isSessionStarted());
        input().append("w");
        assertTrue(suggestPresenter().isSessionStarted());
    }

    @Test
    public void theSearchKeySearchesTheTypedQueryWithTheEngine() {
        launcher.quickSearchBox.performClick();
        idle(300);
        // The double inner space and the trailing space are collapsed and trimmed before the query
        // goes into the URL, which encodes the space as either + or %20; the following & shows the
        // query ends right there.
        input().append("weather  oslo ");
        ((EditText) root.searchInputViewHolder.inputView).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The intent the search key started; the session then ends with finish reason "keyboard".
        Intent search = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString(), search.getDataString().contains("weather+oslo&") || search.getDataString().contains("weather%20oslo&"));
        assertEquals("keyboard", suggestPresenter().lastFinishReason);
        assertFalse(suggestPresenter().isSessionStarted());
    }

    /** The device's contacts: Calvin, with one phone. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("phones")) {
                cursor.addRow(new Object[] {"123"});
            } else if ("calvin".contains(args[0].replace("%", "").toLowerCase())) {
                cursor.addRow(new Object[] {7L, "Calvin"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aQueryMatchingAContactShowsItInTheSeparateContactsRow() {
        // The experiment flag is global; the finally block sets it back to true whatever the
        // test's outcome.
        SuggestConfig.Experiments.INSTANCE.combinedSuggest = false;
        try {
            // A second launcher is built only after the provider is registered and the permission
            // granted; everything below goes through it and not through the field launcher and
            // root.
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
            shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            launcher.quickSearchBox.performClick();
            idle(300);
            ((EditText) launcher.search.rootView.searchInputViewHolder.inputView).append("cal");
            idle(300);
            // With the combined suggest off, contacts appear in the contacts row of the secondary
            // AppsContactsSuggestController.
            ContactsSuggestView row = ((AppsContactsSuggestController) ((SearchSuggestController) launcher.search.rootView.suggestController).secondary).contactsView;
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals("Calvin", ((BubbleTextView) row.contactsGrid.getChildAt(0)).getText().toString());
        } finally {
            SuggestConfig.Experiments.INSTANCE.combinedSuggest = true;
        }
    }

    @Test
    public void contactsPromptShowsForAQueryAndATapAsksForTheContactsUntilGranted() {
        launcher.quickSearchBox.performClick();
        idle(300);
        // Any non-empty query brings up the contacts permission button while READ_CONTACTS is not
        // granted.
        input().append("a");
        idle(300);
        View button = root.getPermissionButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The click requests exactly READ_CONTACTS and nothing else.
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(shadowOf(launcher).getLastRequestedPermission().requestedPermissions));

        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted before the result callback is delivered; the button hides once
        // the main looper runs.
        launcher.onRequestPermissionsResult(PermissionManagerImpl.REQUEST_CODE,
                new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void darkThemeRaisesTheOverlayWithBlackBars() {
        ThemeDataManager.currentState.descriptor = new ThemeState.Descriptor("theme_simplified_dark", ThemeState.Descriptor.TYPE_SIMPLIFIED);
        launcher.applyTheme(null);
        launcher.quickSearchBox.performClick();
        idle(300);
        // Under the simplified dark theme both the background and the content take the search bar
        // elevation, the status bar turns black and the black shade stays hidden.
        float elevation = launcher.getResources().getDimensionPixelSize(R.dimen.searchbar_elevation);
        assertEquals(elevation, root.background.getElevation(), 0f);
        assertEquals(elevation, root.searchContent.getElevation(), 0f);
        assertEquals(Color.BLACK, launcher.getWindow().getStatusBarColor());
        assertEquals(View.GONE, root.blackShadeBackground.getVisibility());
    }

    @Test
    public void contactCardExpandsFromItsIconAndCollapsesBeforeTheOverlayCloses() {
        launcher.quickSearchBox.performClick();
        idle(300);
        // A contact tile with two numbers; clicking it expands the card from the tile, and the
        // tile hides while the card shows.
        BubbleTextView icon = tile(new ContactInfo(1, "Ann", List.of("123", "456")));
        icon.performClick();
        idle(300);
        ContactExtendedView card = root.contactExtendedView;
        assertEquals(1, card.state);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // After the expand animation the second communication view is clickable and the card
        // background sits at alpha 0.94.
        assertTrue(card.commViewsContainer.getChildAt(1).isClickable());
        assertEquals(0.94f, card.backgroundView.getAlpha(), 0.001f);

        // One back press both collapses the card, showing the icon again, and closes the overlay.
        launcher.onBackPressed();
        idle(300);
        assertEquals(0, card.state);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void appDraggedOutOfTheOverlayGoesToTheWorkspace() {
        launcher.quickSearchBox.performClick();
        idle(300);
        // An installed-app tile; a long click hands it to the workspace as drag view with the
        // overlay as drag source, and the overlay closes.
        BubbleTextView app = tile(new InstalledApp(new ComponentName("com.x", "com.x.Main"), "X"));
        assertTrue(app.performLongClick());
        idle(300);
        assertEquals(app, launcher.workspace.dragView);
        assertEquals(root, launcher.workspace.dragSource);
        // Event type 16 carries arg 4003, and event type 44 is logged as well.
        assertEquals(4003, event(16).arg);
        assertTrue(event(44) != null);
        assertEquals(View.GONE, root.getVisibility());
    }
}
