/*
 * Decides whether a given dialog view is a forward button that should be kept. It returns true
 * only for the forward button id, when the host's itemFilter accepts the view with its container
 * and the view is not tagged hidden_by_moderation.
 */
package messaging.ui.filter;

import android.view.View;
import android.view.ViewGroup;

import com.yandex.launches.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ForwardButtonPredicate extends Lambda implements Function1 {

    public final DialogMenuHost host;
    public final ViewGroup container;
    public ForwardButtonPredicate(DialogMenuHost host, ViewGroup viewGroup) {
        super(1);
        this.host = host;
        this.container = viewGroup;
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        Intrinsics.checkNotNullParameter(view, "view");

        int viewId = view.getId();
        // Only the forward button, when the host allows it and moderation has not hidden it.
        if (viewId == R.id.dialog_item_forward_button) {
            // The host filter runs only for the forward button. A null tag counts as not hidden,
            // because the comparison is null-safe.
            if (this.host.itemFilter.invoke(view, this.container).booleanValue() && !Intrinsics.areEqual(view.getTag(), "hidden_by_moderation")) {
                return true;
            }
        }

        // Every other view id gives false.
        return false;
    }

}
