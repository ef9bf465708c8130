package textactions;

/** Stand-in for the messaging SDK's copied notice (outside code): counts the notices shown. */
public class CopiedAction implements Runnable {
    private final TextCopyPresenter presenter;

    public CopiedAction(TextCopyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.copiedShown++;
    }
}
