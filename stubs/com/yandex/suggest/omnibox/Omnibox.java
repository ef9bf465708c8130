package com.yandex.suggest.omnibox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import suggestapi.OmniboxView;
import suggestapi.SuggestController;
import suggestmvp.OmniboxMvpView;

/**
 * Stand-in for the suggest SDK's search input (an outside library): one text field whose edits go
 * to the controller attached through its presenter side.
 */
public class Omnibox extends FrameLayout implements OmniboxView, OmniboxMvpView, TextWatcher {
    public final EditText searchEdit;
    public SuggestController controller;

    public Omnibox(Context context) {
        this(context, null);
    }

    public Omnibox(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.addTextChangedListener(this);
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Applies the settings. */
    public void a(OmniboxConfig config) {
        searchEdit.setHint(config.hint);
        searchEdit.setTextColor(config.textColor);
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    @Override
    public OmniboxMvpView getOmniboxMvpView() {
        return this;
    }

    @Override
    public void setController(SuggestController controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (controller != null) {
            controller.onQueryChanged(s.toString(), searchEdit.getSelectionEnd());
        }
    }
}
