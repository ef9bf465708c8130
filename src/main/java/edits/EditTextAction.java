/*
 * A Runnable that carries a text field, a text and a case number n, all set once in the
 * constructor. run() switches on n; only case 8 does anything, and any other n leaves the field
 * untouched.
 */
package edits;

import android.widget.EditText;

/**
 * An edit of a text field posted to run after the current one: run() does the step of case n.
 */
public final class EditTextAction implements Runnable {
    public final EditText editText;
    public final String text;
    public final int n;

    public EditTextAction(EditText editText, String text, int n) {
        this.editText = editText;
        this.text = text;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 8: {
                // Posted by SearchInputTextWatcher for a deletion that dropped the completion: the
                // field gets back the typed text, with the cursor at its end.
                editText.setText(text);
                editText.setSelection(text.length());
                break;
            }
        }
    }
}
