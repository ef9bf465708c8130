/*
 * Watches the search input and turns edits into suggest and search updates. beforeTextChanged
 * catches a single-character deletion made by the user and handles it through a posted
 * EditTextAction and the input holder. It also sets skipNextChange, so the matching
 * afterTextChanged call is ignored once. Other changes reach afterTextChanged, which passes the
 * text to the optional SuggestController and clears whitespace-only input. Otherwise it sets the
 * root's query and tells the primary suggest controller about edits not flagged as programmatic.
 */
package com.yandex.launches.search.suggest;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.yandex.launches.search.views.InputView;

import edits.EditTextAction;
import searchcore.SearchInputViewHolder;
import suggestapi.SuggestController;
import utils.StringUtils;

public final class SearchInputTextWatcher implements TextWatcher {
    public final SearchInputViewHolder inputHolder;
    /**
     * Null with the one-argument constructor; the holder and the root are then the only things
     * updated.
     */
    public SuggestController controller;
    /**
     * Set by beforeTextChanged and consumed by the next afterTextChanged.
     */
    public boolean skipNextChange;

    public SearchInputTextWatcher(final SearchInputViewHolder inputHolder) {
        this.inputHolder = inputHolder;
    }

    public SearchInputTextWatcher(final SearchInputViewHolder inputHolder, final SuggestController controller) {
        this.inputHolder = inputHolder;
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (this.skipNextChange) {
            this.skipNextChange = false;
        } else if (editable != null) {
            final String string = editable.toString();
            // The controller hears every change that is not skipped, including whitespace-only
            // text that is cleared below.
            if (this.controller != null) {
                this.controller.onQueryChanged(string, string.length());
            }
            final SearchInputViewHolder holder = this.inputHolder;
            final EditText inputView = (InputView) holder.inputView;
            if (inputView != null) {
                int trimmedLength = TextUtils.getTrimmedLength(string);
                // programmaticChange marks a single change. It is read and reset here, so the next
                // edit counts as typed again.
                boolean typed = !holder.programmaticChange;
                holder.programmaticChange = false;
                // Whitespace-only input is cleared instead of being searched
                if (trimmedLength <= 0 && !StringUtils.isEmpty(string) && !holder.searchRoot.allowBlankQuery) {
                    if (!StringUtils.isEmpty(string)) {
                        inputView.setText("");
                    }
                } else {
                    // Typing starts the suggest session when none runs.
                    BaseSuggestController primary = holder.searchRoot.getPrimarySuggestController();
                    if (typed && primary != null) {
                        primary.onQueryTyped(string);
                    }
                    holder.searchRoot.setQuery(string, false);
                }
            }
        }
    }

    /**
     * Backspacing one character gives count 1 and after 0, and so does replacing two characters
     * with one. Typing or pasting never matches.
     */
    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        // Exactly one character is about to be removed
        if (charSequence != null && count - after == 1) {
            final SearchInputViewHolder holder = this.inputHolder;
            final String string = charSequence.toString();
            final EditText inputView = (InputView) holder.inputView;
            boolean skip;
            // Only user edits with an active input are taken over. In every other case skip is
            // false, which also clears any leftover flag.
            if (inputView != null && holder.getActiveInput() != null && !holder.programmaticChange) {
                inputView.post(new EditTextAction(inputView, string, 8));
                holder.setSuggestText("");
                holder.onQueryApplied(string, null);
                skip = true;
            } else {
                skip = false;
            }
            this.skipNextChange = skip;
        }
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
