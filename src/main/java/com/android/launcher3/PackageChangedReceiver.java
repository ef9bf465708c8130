/*
 * Turns the system's package broadcasts into calls on listeners kept in the shared INSTANCE's
 * observer list. register subscribes INSTANCE, or any instance, once per application context, and
 * onReceive always reads INSTANCE.listeners whatever instance the system delivers to. So listeners
 * added with addListener hear every broadcast from any registered receiver. Each broadcast becomes
 * one of added, updated, removed or changed for its package name.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.util.ObserverList;
import packages.PackageChangeListener;

/**
 * Passes the system's package broadcasts (added, removed, changed; scheme "package") to the
 * listeners registered with the shared receiver: a replaced package is an update, a component
 * change a change. Any instance the system calls hands them on.
 */
public class PackageChangedReceiver extends BroadcastReceiver {
    /** The receiver the listeners register with. */
    public static final PackageChangedReceiver INSTANCE = new PackageChangedReceiver();

    /**
     * Iterated by onReceive on the receiving thread; addListener always fills the list of
     * INSTANCE.
     */
    public final ObserverList<PackageChangeListener> listeners = new ObserverList<>();

    /** The application the receiver is registered with. */
    public Context registeredWith;

    /** Has the system send the package broadcasts to this receiver, once for the app. */
    public synchronized void register(Context context) {
        // Comparing application contexts makes a second call from any activity of the same app a
        // no-op; synchronized keeps two racing calls from registering twice.
        Context app = context.getApplicationContext();
        if (registeredWith != app) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            // Without the "package" scheme the data-carrying package intents would not match the
            // filter.
            filter.addDataScheme("package");
            app.registerReceiver(this, filter);
            registeredWith = app;
        }
    }

    /** Registers a listener. */
    public static void addListener(PackageChangeListener listener) {
        INSTANCE.listeners.add(listener, false, "PackageChangedReceiver");
    }

    /** Unregisters a listener. */
    public void removeListener(PackageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For data "package:com.example.app" the scheme-specific part is "com.example.app"; a
        // broadcast without data or action is ignored.
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        String action = intent.getAction();
        if (packageName == null || action == null) {
            return;
        }
        // During an update the system sends REMOVED then ADDED, both with EXTRA_REPLACING true;
        // the REMOVED is dropped below and the ADDED becomes onPackageUpdated, so listeners hear
        // one update instead of a removal and an install.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        for (PackageChangeListener listener : INSTANCE.listeners) {
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    if (replacing) {
                        listener.onPackageUpdated(packageName);
                    } else {
                        listener.onPackageAdded(packageName);
                    }
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    if (!replacing) {
                        listener.onPackageRemoved(packageName);
                    }
                    break;
                case Intent.ACTION_PACKAGE_CHANGED:
                    listener.onPackageChanged(packageName);
                    break;
                default:
                    break;
            }
        }
    }
}
