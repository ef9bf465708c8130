/*
 * Looks up the search root's input views by id once, in the constructor, and hooks the text field
 * to the root. Edits go through a SearchInputTextWatcher, and the keyboard's search action goes to
 * the root's onKeyboardSearch. The root calls back with the applied query and its matched address,
 * and the completion state here is trimmed as text changes. When the input view is missing or is
 * not a TextView, the text-related methods do nothing. destroy detaches the watcher when the
 * holder is done.
 */
package searchcore;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.suggest.SearchInputTextWatcher;

import search.SearchProvider;

/**
 * The search field of a search root and the views around it (the input block with the engine
 * logo, the search icon and the voice button). Typing goes through a SearchInputTextWatcher to the
 * root's query. Beside the typed text it keeps the inline completion (suggestText) and the address
 * that completion matched.
 */
public class SearchInputViewHolder {
    public final SearchRootView searchRoot;
    public final ViewGroup inputBlock;
    public final View inputView;
    public final View voiceButton;
    public final View logoView;
    public final View searchIconView;
    public final SearchInputTextWatcher textWatcher;
    /** Screen location of the input block, filled by the root while it tracks a touch. */
    public final int[] locationBuffer = new int[2];
    /** A disabled input makes no suggest requests. */
    public boolean isDisabled;
    /**
     * True when the TextView field is limited to one line. It is read once in the constructor and
     * stays false for a non-TextView input.
     */
    public boolean singleLine;
    /** The input is the suggest SDK's omnibox instead of the plain field. */
    public boolean omniboxMode;
    /** Set while the holder itself changes the text; the next edit clears it. */
    public boolean programmaticChange;
    /** The inline completion of the typed text, "" when none. */
    public String suggestText = "";
    /**
     * Set by onQueryApplied and cleared together with the completion. It is only reported while
     * suggestText is non-empty.
     */
    public String matchedUrl;
    /** The last query the root applied. */
    public String appliedQuery = "";

    public SearchInputViewHolder(SearchRootView searchRoot) {
        this.searchRoot = searchRoot;
        inputBlock = searchRoot.findViewById(R.id.search_input_block);
        inputView = searchRoot.findViewById(R.id.search_input);
        voiceButton = searchRoot.findViewById(R.id.search_input_voice_button);
        logoView = searchRoot.findViewById(R.id.search_input_logo);
        searchIconView = searchRoot.findViewById(R.id.search_input_icon);
        // The watcher is created before it is attached, and it holds this holder.
        textWatcher = new SearchInputTextWatcher(this);
        // findViewById may return null or another view type. Only a TextView gets the watcher and
        // the editor listener; otherwise singleLine stays false.
        if (inputView instanceof TextView) {
            TextView input = (TextView) inputView;
            singleLine = input.getMaxLines() == 1;
            input.addTextChangedListener(textWatcher);
            // Because of the short-circuit, onKeyboardSearch is called only for the search action.
            // True, which consumes the action, is returned only when the root handled it; other
            // actions fall through to the default handling.
            input.setOnEditorActionListener((view, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH && searchRoot.onKeyboardSearch());
        }
    }

    /** The view holding the field, which the voice button is centered in. */
    public View getInputContainer() {
        // getParent returns a ViewParent, cast here to View. A missing input gives null.
        return inputView == null ? null : (View) inputView.getParent();
    }

    /**
     * The completion in force, or null when none is shown. While one is shown, a one-character
     * deletion drops the completion instead of a typed character (see SearchInputTextWatcher).
     */
    public String getActiveInput() {
        return suggestText.isEmpty() ? null : suggestText;
    }

    /** The address the completion matched, or null. */
    public String getMatchedUrl() {
        // Guarded by suggestText, so an address left by onQueryApplied stays hidden while no
        // completion is held.
        return suggestText.isEmpty() ? null : matchedUrl;
    }

    /** The voice button shows while the query is empty. */
    public void setQueryEmpty(boolean empty) {
        if (voiceButton != null) {
            voiceButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates the completion for the new text: it stays only while it still extends the text;
     * otherwise (or for "") it is dropped with its address.
     */
    public void setSuggestText(String text) {
        // This method only keeps or clears the completion; it never sets a new one. With a
        // completion of "facebook": "face" keeps it; "fax" drops it because it no longer extends
        // the text; "facebook" drops it because nothing is left to complete. Null and "" are
        // tested first, so startsWith never receives null.
        if (text == null || text.isEmpty() || !suggestText.startsWith(text) || suggestText.equals(text)) {
            suggestText = "";
            matchedUrl = null;
        }
    }

    /** The root has applied the query; url is the address its completion matched, if any. */
    public void onQueryApplied(String query, String url) {
        appliedQuery = query;
        matchedUrl = url;
    }

    /** Puts the query in the field without the edit counting as typing. */
    public void setQuery(String query) {
        // The flag is set before the text changes, so the watcher sees it while it handles this
        // edit.
        programmaticChange = true;
        setFieldText(query);
    }

    /** Puts the text in the field as if typed: the root searches it. */
    public void setText(String text) {
        setFieldText(text);
    }

    private void setFieldText(String text) {
        if (inputView instanceof TextView) {
            TextView input = (TextView) inputView;
            input.setText(text);
            // The cursor moves to the end so further typing appends. A plain TextView has no
            // selection to move.
            if (input instanceof android.widget.EditText) {
                ((android.widget.EditText) input).setSelection(input.length());
            }
        }
    }

    /** Shows the logo of the engine. */
    public void setSearchProvider(SearchProvider provider, boolean isDefault) {
        // A null provider or a non-ImageView logo leaves the current logo as it is.
        if (logoView instanceof ImageView && provider != null) {
            ((ImageView) logoView).setImageResource(provider.getLogoRes());
        }
    }

    /**
     * Only the text watcher is detached; the editor action listener stays on the field.
     */
    public void destroy() {
        if (inputView instanceof TextView) {
            ((TextView) inputView).removeTextChangedListener(textWatcher);
        }
    }
}
