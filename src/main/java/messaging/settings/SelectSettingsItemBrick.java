/*
 * Provides a settings row that shows a title and the label of the current choice from a fixed
 * option list; tapping the row opens a selection dialog. A pick in the dialog updates value and
 * the shown label, and onAttach redraws the label from getValue. Labels are found by matching
 * option values, with the first option as the fallback.
 */
package messaging.settings;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yandex.bricks.Brick;
import com.yandex.launches.R;
import com.yandex.passport.internal.network.ViewExtensions;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class SelectSettingsItemBrick<T> extends Brick {
    /**
     * Options in display order. The list must not be empty, because the label fallback takes the
     * first option.
     */
    public final List<SelectDialog.Option<T>> options;
    public final SelectDialog selectionDialog;
    public final TextView selectedTextView;
    public final View rootView;
    public final int title;
    /**
     * The current choice, set by the constructor and replaced by each dialog pick. It need not
     * match any option.
     */
    public T value;

    public SelectSettingsItemBrick(Activity activity, int title, List<SelectDialog.Option<T>> options, T value) {
        this.options = options;
        this.title = title;
        this.selectionDialog = new SelectDialog(activity);

        View view = inflate(activity, R.layout.msg_b_select_settings);
        Intrinsics.checkNotNullExpressionValue(view, "");
        // Clicking the row opens the choice dialog.
        @DebugMetadata(c = "com.yandex.messaging.ui.settings.SelectSettingsItemBrick$view$1$1", f = "SelectSettingsItemBrick.kt", l = {}, m = "invokeSuspend")
        final class ShowSelectionDialog extends SuspendLambda implements Function1<Object, Object> {
            @Override
            public Object invoke(Object o) {
                Continuation continuation = (Continuation) o;
                // Each invocation runs a fresh instance built around the given continuation and
                // runs its body at once. The body has no suspension point, so it finishes before
                // invoke returns.
                ShowSelectionDialog action = new ShowSelectionDialog(continuation);
                Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the incoming result is a failure; the Unit passed by invoke is not a
                // failure.
                ResultKt.throwOnFailure(result);
                SelectSettingsItemBrick<T> brick = SelectSettingsItemBrick.this;
                // The dialog is titled as the row and preselected with getValue(). A choice becomes
                // the value and its label is shown.
                brick.selectionDialog.show(brick.title, brick.options, brick.getValue(),
                        selected -> {
                            brick.value = selected;
                            brick.showValue(selected);
                            return Unit.INSTANCE;
                        });
                return Unit.INSTANCE;
            }

            public ShowSelectionDialog(Continuation<? super ShowSelectionDialog> continuation) {
                super(1, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ShowSelectionDialog((Continuation) continuation);
            }
        }
        // Created with a null continuation. Its invoke builds the instance that actually runs.
        ViewExtensions.setOnClickAction(view, new ShowSelectionDialog(null));
        this.rootView = view;
        TextView titleView = this.rootView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "");
        ViewExtensions.setTextResource(titleView, title);
        this.selectedTextView = this.rootView.findViewById(R.id.text);
        // value is set after the click action is registered; the action reads it only when a click
        // happens.
        this.value = value;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /**
     * Overridable. The dialog preselection and onAttach read the value through this method, while
     * a dialog pick writes the field directly.
     */
    public T getValue() {
        return this.value;
    }

    /**
     * Returns the label of the first option whose value equals value, using null-safe equality.
     * For example, with options (1, "One") and (2, "Two"), value 2 gives "Two" and value 5 gives
     * "One". An empty option list makes the fallback throw NoSuchElementException.
     */
    public final CharSequence findLabel(T value) {
        Iterator<SelectDialog.Option<T>> iterator = this.options.iterator();

        Object candidate;
        while (true) {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();
            if (Intrinsics.areEqual(((SelectDialog.Option) candidate).value, value)) {
                break;
            }
        }

        SelectDialog.Option<T> option = (SelectDialog.Option<T>) candidate;
        // Unknown values fall back to the first option.
        if (option == null) {
            option = (SelectDialog.Option<T>) CollectionsKt.first(this.options);
        }

        return option.label;
    }

    /**
     * Updates only the shown text; value itself is left unchanged.
     */
    public void showValue(T value) {
        this.selectedTextView.setText(this.findLabel(value));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Every attach shows the label for getValue(), the last choice.
        this.selectedTextView.setText(this.findLabel(this.getValue()));
    }
}
