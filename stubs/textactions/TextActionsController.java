package textactions;

import android.widget.TextView;

import app.div.views.LongClickDispatcher;

/** Stand-in for the messaging SDK's text actions (outside code): a long press on its text copies the selection. */
public class TextActionsController {
    public final TextCopyPresenter copyPresenter;
    public String selectedText;

    public TextActionsController(TextView text, TextCopyPresenter copyPresenter) {
        this.copyPresenter = copyPresenter;
        text.setOnLongClickListener(new LongClickDispatcher(this, 2));
    }
}
