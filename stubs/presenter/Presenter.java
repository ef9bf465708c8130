package presenter;

import android.app.Activity;
import android.app.AlertDialog;

import app.ui.DialogClickListener;

/** Stand-in for the messaging SDK's screen presenter (outside code): it asks to confirm and counts the confirms. */
public class Presenter {
    public int confirmed;

    public void showConfirm(Activity activity) {
        new AlertDialog.Builder(activity).setPositiveButton(android.R.string.ok, new DialogClickListener(this, 2)).show();
    }

    public void onDialogConfirmed() {
        confirmed++;
    }
}
