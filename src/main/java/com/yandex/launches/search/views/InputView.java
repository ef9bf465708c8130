/*
 * Search input field that hands its events to a MainPage.InputHandler; its listener must be one,
 * since both overrides cast it. A text change is handled only when the handler is not ignoring
 * changes and the page is open in search mode. The text is then trimmed and compared with the last
 * query, and only a new query updates the placeholder, runs the app search, shows results and is
 * reported to statistics. The input connection is adjusted so the keyboard keeps the editor's
 * action.
 */
package com.yandex.launches.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.util.Log;

import com.yandex.launches.allapps.MainPage;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.themes.views.ThemeEditText;

import java.util.ArrayList;

import searchui.InputListener;
import utils.Logger;

public class InputView extends ThemeEditText {
    public InputListener listener;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only a back key press going down is logged, together with the page's keyboard state. The
        // key always goes on to the default handling.
        if (listener != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainPage.InputHandler handler = (MainPage.InputHandler) listener;
            Logger.log(Log.DEBUG, MainPage.logger.tag, "onKeyboardHidden - %b", handler.page.keyboardOpen, null);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        InputListener listener = this.listener;
        if (listener != null) {
            MainPage.InputHandler handler = (MainPage.InputHandler) listener;
            // The handler sets ignoreChanges around text that it writes itself, so those edits
            // skip the search.
            if (!handler.ignoreChanges) {
                MainPage page = handler.page;
                if (page.opened && page.searchMode) {
                    String query = text.toString().trim();
                    // Whitespace-only input is cleared without triggering another search
                    if (query.length() == 0 && text.length() > 0) {
                        // The flag is raised while the field is cleared, so the nested
                        // onTextChanged call caused by setText returns at once.
                        boolean ignoreChanges = handler.ignoreChanges;
                        handler.ignoreChanges = true;
                        handler.page.searchInput.setText("");
                        handler.ignoreChanges = ignoreChanges;
                    }
                    // Trimmed input that matches the last query stops here. After "ab", typing "ab
                    // " runs no new search.
                    if (!handler.lastQuery.contentEquals(query)) {
                        // The start of typing is reported only once per handler, while firstInput
                        // is still true.
                        if (handler.firstInput) {
                            handler.firstInput = false;
                            Logger.log(Log.DEBUG, Statistics.logger.tag, "onAllAppsSearchStartTyping", null, null);
                            Statistics.trackEvent(15);
                        }
                        handler.page.searchUsed = true;
                        handler.lastQuery = query;
                        int visibility = !query.isEmpty() ? View.INVISIBLE : View.VISIBLE;
                        handler.page.placeholderView.setVisibility(visibility);
                        if (handler.isQueryEmpty()) {
                            // For an empty query, the same new empty list is passed as both the
                            // current and the previous results.
                            ArrayList<com.android.launcher3.InstalledApp> results = new ArrayList<>();
                            handler.lastResults = results;
                            handler.page.showResults(results, results);
                        } else {
                            ArrayList<com.android.launcher3.InstalledApp> results = handler.page.appSearcher.search(handler.lastQuery, 0);
                            // The previous results are passed before lastResults is overwritten,
                            // so showResults gets the old list and the new list rather than the
                            // new list twice.
                            handler.page.showResults(results, handler.lastResults);
                            handler.lastResults = results;
                        }
                        Statistics.trackQuery(handler.lastQuery, false);
                    }
                }
            }
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Clearing IME_FLAG_NO_ENTER_ACTION lets the keyboard show the editor's action on its
        // enter key, even when the default setup sets that flag.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return inputConnection;
    }
}
