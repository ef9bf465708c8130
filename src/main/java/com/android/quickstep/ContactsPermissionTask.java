/*
 * Runs one step chosen by n on a target cast from Object; only n of 1 does anything, and other
 * values do nothing. The cast makes a target of another type throw ClassCastException when run.
 */
package com.android.quickstep;

import app.search.ContactsPermissionController;

/** The app's merged task: run() does the step of case n on the target, with the flag given. */
public final class ContactsPermissionTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int n;

    public ContactsPermissionTask(Object target, boolean flag, int n) {
        this.target = target;
        this.flag = flag;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1: {
                // The contacts permission was granted. With the flag the contacts manager loads
                // the contacts and tells its permission listeners (the controller among them);
                // without it the request button is updated, which hides it now.
                ContactsPermissionController controller = (ContactsPermissionController) target;
                // The flag is fixed when the task is built, so one task always takes the same
                // branch.
                if (flag) {
                    controller.contacts.onPermissionGranted();
                } else {
                    controller.root.updatePermissionButton();
                }
                break;
            }
        }
    }
}
