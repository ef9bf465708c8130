/*
 * Checks that the positive button of each kind of dialog in the app does its action: the contact
 * spam report, a presenter confirmation, a DialogClickListener around a lambda, and the sign-in
 * screen. confirm() clicks the positive button of the latest AlertDialog, then drains the main
 * looper so the work that click posts runs before the assertions. chat() resets the shared
 * client's chats to the single chat "s1" and opens its info screen. Tests share
 * MessengerClient.INSTANCE, so each clears the collections it asserts on before it starts.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.chatinfo.ChatInfoScreensTest;
import app.common.WorkerThread;

import com.yandex.launches.R;
import com.yandex.messaging.MessengerActivity;
import com.yandex.messaging.MessengerClient;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import presenter.Presenter;
import spamreport.SpamReportController;
import spamreport.SpamReportHolder;

@RunWith(RobolectricTestRunner.class)
public class DialogButtonsTest {

    private static void confirm() {
        // Always acts on the dialog shown most recently, so each step has to show its own dialog
        // before it calls confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MessengerActivity chat() {
        // Clearing first keeps chats left by earlier tests off the screen.
        MessengerClient.INSTANCE.chats.clear();
        MessengerClient.INSTANCE.chats.put("s1", new ChatData("s1", "Spam"));
        return ChatInfoScreensTest.open(MessengerActivity.CHAT_INFO, "s1");
    }

    @Test
    public void eachDialogsButtonDoesItsAction() {
        // The reports list is global; clearing it makes sure the singleton list checked below
        // holds only this test's report.
        MessengerClient.INSTANCE.spamReports.reports.clear();
        MessengerClient.INSTANCE.contacts.put("user42", new UserData("user42", "Bob"));
        MessengerActivity activity = ChatInfoScreensTest.open(MessengerActivity.CONTACT_INFO, "user42");
        activity.findViewById(R.id.report).performClick();
        confirm();
        assertEquals(Collections.singletonList("user42:0"), MessengerClient.INSTANCE.spamReports.reports);
        assertEquals("Bob is reported as spam", ShadowToast.getTextOfLatestToast());
        // Confirming the report does three things: it sends the report, shows a toast with the
        // contact's name and finishes the activity.
        assertTrue(activity.isFinishing());

        Presenter presenter = new Presenter();
        presenter.showConfirm(activity);
        confirm();
        // The presenter counts its confirmations; one click gives exactly 1.
        assertEquals(1, presenter.confirmed);

        List<DialogInterface> closed = new ArrayList<>();
        // The listener wraps a Kotlin lambda, passed with 0. The lambda receives the dialog that
        // was clicked, so closed should end up holding exactly the shown dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton(android.R.string.ok,
                new DialogClickListener((Function1<DialogInterface, Unit>) d -> {
                    closed.add(d);
                    return Unit.INSTANCE;
                }, 0)).show();
        confirm();
        assertEquals(Collections.singletonList(dialog), closed);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthByTrackActivity.class)
                .putExtra(AuthByTrackActivity.EXTRA_TRACK_ID, "track-7");
        // setup() runs create, start and resume, so the sign-in screen has shown its dialog for
        // the track id from the extra before confirm is called.
        AuthByTrackActivity signIn = Robolectric.buildActivity(AuthByTrackActivity.class, intent).setup().get();
        confirm();
        assertEquals(1, signIn.e.e_4.a.size());
        // The sign-in work runs on the worker thread, and the track only shows up in
        // signedInTracks once that looper is drained.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        assertEquals(Collections.singletonList("track-7"), signIn.e.signedInTracks);
    }

    @Test
    public void aReportWithoutANameOrCallbackOnlySendsAndAnUnknownIdDoesNothing() {
        Activity activity = chat();
        SpamReportController.Reporter reporter = new SpamReportController.Reporter();
        // The controller gets its last two arguments as null. The test expects the report still to
        // be sent, but with no toast.
        new SpamReportHolder(() -> new SpamReportController(new SpamReportController.Host(activity), reporter,
                "user9", null, null)).show();
        confirm();
        assertEquals(Collections.singletonList("user9:0"), reporter.reports);
        assertNull(ShadowToast.getLatestToast());

        // A listener built with 7 is clicked directly with a null dialog. The test expects nothing
        // to happen, so the activity keeps running.
        new DialogClickListener(activity, 7).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(!activity.isFinishing());
    }
}
