/*
 * Handles a dialog button press by dispatching on id, and id also fixes what arg must be: 0 a
 * Function1 given the dialog, 1 a SpamReportHolder, 2 a Presenter, 3 an AuthByTrackActivity. Ids
 * outside 0 to 3 do nothing, and which is ignored.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.room.d0_2;

import com.yandex.passport.internal.entities.TrackId;
import com.yandex.passport.internal.lx.e_2;
import com.yandex.passport.internal.lx.j_2;
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity;

import presenter.Presenter;

import tasks.DatabaseTask;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import spamreport.SpamReportController;
import spamreport.SpamReportHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cast without checks in onClick, so a mismatch between arg and id throws ClassCastException
     * on click.
     */
    public final Object arg;
    public final int     id;

    public DialogClickListener(final Object arg, final int id) {
        this.id = id;
        this.arg = arg;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Id 3 is the sign-in-by-track confirm; any other id does nothing.
        switch (id) {
            case 1: {

                SpamReportController controller =  ((SpamReportHolder) arg).controller.get();

                // Reports the controller's target with 0 before any UI feedback.
                controller.reporter.report(controller.target, 0);

                // The toast appears only when reportedName is set; its text formats that name into
                // spam_report_complete.
                final String account = controller.reportedName;
                if (account != null) {
                    final Activity activity = controller.host.activity;
                    Toast.makeText(activity, activity.getResources().getString(com.yandex.launches.R.string.spam_report_complete, account), Toast.LENGTH_SHORT).show();
                }
                final SpamReportController.Callback task = controller.callback;
                if (task != null) {
                    // A non-null callback must be a DatabaseTask whose target is an l_2, or
                    // the cast fails.
                    final com.yandex.messaging.navigation.l_2 gallery = (com.yandex.messaging.navigation.l_2) ((DatabaseTask) task).target;
                    gallery.d();
                }
                break;
            }

            case 2: {
                ((Presenter) arg).onDialogConfirmed();
                break;
            }

            case 3: {
                // Both activity fields are checked before use; a null one calls
                // throwUninitializedPropertyAccessException, which throws, so the throw null after
                // it is not reached.
                AuthByTrackActivity activity = (AuthByTrackActivity) this.arg;
                com.yandex.passport.internal.ui.base.i_2 viewModel = activity.e;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                TrackId trackId = activity.f;
                if (trackId != null) {
                    e_2 subscription = j_2.e(new d0_2(viewModel, trackId, 25));
                    ((List) viewModel.e_4.a).add(subscription);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("trackId");
                    throw null;
                }
                break;
            }

            // Passes the clicked dialog to the function and discards its return value.
            case 0: {
                ((Function1<DialogInterface, ?>) this.arg).invoke(dialog);
                break;
            }


        }
    }

}
