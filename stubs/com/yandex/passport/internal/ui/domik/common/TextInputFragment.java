package com.yandex.passport.internal.ui.domik.common;

import app.adapters.CallbackDispatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;

import results.NoResult;

/** Stand-in for the sign-in SDK's text input screen (an outside SDK): one input field, and the reports it sends. */
public class TextInputFragment extends BaseDomikFragment {
    public static final int REQUEST_CODE = 1;

    public final Statistics statistics = new Statistics();
    private EditText inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputView = new EditText(inflater.getContext());
        return inputView;
    }

    public EditText getInputView() {
        return inputView;
    }

    /** The screen's reports, as {screen, event} pairs. */
    public static class Statistics {
        public final List<int[]> reports = new ArrayList<>();

        public void report(int screen, int event, NoResult extras) {
            reports.add(new int[] {screen, event});
        }
    }

    /** Shows the value picked for the input. */
    public final ValuePicker.Listener pickListener = new CallbackDispatcher(this, 0);
}
