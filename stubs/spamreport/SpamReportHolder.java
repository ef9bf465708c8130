package spamreport;

import android.app.AlertDialog;

import app.ui.DialogClickListener;

import javax.inject.Provider;

/** Stand-in for the messaging SDK's spam report dialog (outside code): its confirm sends the report. */
public class SpamReportHolder {
    public final Provider<SpamReportController> controller;

    public SpamReportHolder(Provider<SpamReportController> controller) {
        this.controller = controller;
    }

    public void show() {
        new AlertDialog.Builder(controller.get().host.activity)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this, 1)).show();
    }
}
