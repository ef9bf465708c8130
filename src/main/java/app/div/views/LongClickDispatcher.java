/*
 * Routes long clicks from several screens through one listener class, casting the stored target
 * according to kind and running that target's long-press action. Cases 1 and 2 and the default
 * always consume the click.
 */
package app.div.views;

import android.view.View;

import com.yandex.launches.search.suggest.SuggestList;

import java.util.Objects;

import files.browser.FileItemViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import textactions.CopiedAction;
import textactions.TextActionsController;
import textactions.TextCopyPresenter;

/**
 * One listener serves several targets. kind picks the cast: 0 is a Function1 returning Boolean, 1
 * a SuggestList.ItemView, 2 a TextActionsController, and any other value a FileItemViewHolder. A
 * mismatched target throws ClassCastException.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                Function1 callback = (Function1) target;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                // The callback's result decides whether the click is consumed; a null result fails
                // when it is unboxed.
                return (Boolean) callback.invoke(view);
            }

            case 1: {
                SuggestList.ItemView item = (SuggestList.ItemView) target;
                // Items in mode 1 ignore the long press but still consume it.
                if (item.mode != 1) {
                    ((SuggestList) item.owner).onItemLongPressed(item);
                    // The owner is notified before the item is dismissed.
                    item.dismiss();
                }
                return true;
            }

            case 2: {
                TextActionsController controller = (TextActionsController) target;
                TextCopyPresenter presenter = controller.copyPresenter;
                String text = controller.selectedText;
                Objects.requireNonNull(presenter);
                // With no selection nothing is copied, yet the click is still consumed.
                if (text != null) {
                    presenter.clipboard.copy("", text);
                    // CopiedAction is posted to the presenter's view, so it runs after this
                    // callback returns rather than inside it.
                    presenter.view.post(new CopiedAction(presenter));
                }
                return true;
            }

            default: {
                FileItemViewHolder holder = (FileItemViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.dismiss();
                return true;
            }
        }
    }
}
