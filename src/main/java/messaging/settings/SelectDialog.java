/*
 * show lists the labels in the options' order, checks the first option whose value equals selected
 * and opens a single-choice AlertDialog. Picking a row dismisses the dialog and passes that
 * option's value to onSelected.
 */
package messaging.settings;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A dialog to choose one of a setting's options; the current one is checked. */
public class SelectDialog {
    private final Activity activity;

    public SelectDialog(Activity activity) {
        this.activity = activity;
    }

    public <T> void show(int title, List<Option<T>> options, T selected, Function1<? super T, Unit> onSelected) {
        CharSequence[] labels = new CharSequence[options.size()];
        // -1 leaves every row unchecked when no value matches; Objects.equals lets a null selected
        // match a null value, and among equal values the first wins, so values a, b, a with a
        // selected check row 0.
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).label;
            if (checked < 0 && Objects.equals(options.get(i).value, selected)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle(title).setSingleChoiceItems(labels, checked, (dialog, which) -> {
            dialog.dismiss();
            // which is the index of the tapped row, the same in options as in labels.
            onSelected.invoke(options.get(which).value);
        }).show();
    }

    /** One option: its value and the label shown for it. */
    public static class Option<T> {
        public final T value;
        public final CharSequence label;

        public Option(T value, CharSequence label) {
            this.value = value;
            this.label = label;
        }
    }
}
