/*
 * Runs one of several database steps chosen by n. Case 2 returns the badge provider's writable
 * database; every other n returns null. The instance can be handed to anything that takes a
 * Callable.
 */
package tasks;

import java.util.concurrent.Callable;

import com.yandex.launches.badges.BadgeContentProvider;

import spamreport.SpamReportController;

/**
 * The app's merged database task: call() does the step of case n on the target, which must be of
 * the type that case casts to, and returns its result. As a spam report's callback, its target is
 * the navigation that leaves the reported chat.
 */
public final class DatabaseTask implements Callable<Object>, SpamReportController.Callback {
    public final Object target;
    public final int n;

    public DatabaseTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object call() {
        switch (n) {
            case 2:
                // The badge provider's database, opened through its helper.
                return ((BadgeContentProvider) target).getDatabaseHelper().getWritableDatabase();
            default:
                return null;
        }
    }
}
