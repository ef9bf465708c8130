/*
 * Updates the launcher by trying strategies in array order: first a flexible in-app update through
 * Play Core, then opening the store page. tryNextStrategy stops the current strategy and starts
 * the next, and each failure path of the in-app strategy calls it, so a failure there falls
 * through to the store page. activity must be set before any strategy starts, since both read it
 * through getActivity. currentStrategyIndex starts at -1, so the first tryNextStrategy call starts
 * the first strategy.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import android.util.Log;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.concurrent.Executor;

import app.common.ActivityTracker;

import lifecycle.ActivityChangeListener;
import store.AppUpdateService;
import utils.ContextUtils;
import utils.Logger;

public final class LauncherUpdater {
    public static final Logger log = new Logger("LauncherUpdater");
    /** The launcher's updater, set by the launcher that made it. */
    public static LauncherUpdater instance;

    public Activity activity;
    public final UpdateStrategy[] strategies = { new InAppUpdateStrategy(), new PlayMarketStrategy() };
    public int currentStrategyIndex = -1;

    /**
     * throw null raises a NullPointerException, so a strategy started while activity is unset
     * fails with it instead of falling through.
     */
    public final Activity getActivity() {
        if (activity == null) {
            throw null;
        }
        return activity;
    }

    public abstract class UpdateStrategy {
        public abstract void start();
        public abstract void stop();
    }

    public final class InAppUpdateStrategy extends UpdateStrategy implements OnSuccessListener, OnFailureListener, InstallStateUpdatedListener, ActivityChangeListener {
        public AppUpdateManager appUpdateManager;

        public final ActivityTracker eventBus = ActivityTracker.getInstance();

        @Override
        public void onActivityChanged(Activity closedActivity, Activity activity) {
            if (activity != null) {
                eventBus.listeners.remove(this);
                AppUpdateManager manager = appUpdateManager;
                if (manager != null) {
                    manager.completeUpdate();
                }
            }
        }

        @Override
        public void onStateUpdate(InstallState installState) {
            log.debug("state is " + installState);
            int status = installState.installStatus();
            // Any status other than FAILED or DOWNLOADED is only logged. FAILED falls back to the
            // next strategy.
            if (status != InstallStatus.FAILED) {
                if (status != InstallStatus.DOWNLOADED) {
                    Logger.write(Log.DEBUG, log.tag, "in-app-update has received not intereseted status", null, null);
                } else {
                    Logger.write(Log.DEBUG, log.tag, "in-app-update has been downloaded", null, null);
                    // The install waits for the next activity change seen by ActivityTracker, and
                    // install-state updates are no longer needed, so this listener is
                    // unregistered.
                    eventBus.listeners.add(this, false, null);
                    AppUpdateManager manager = appUpdateManager;
                    if (manager != null) {
                        manager.unregisterListener(this);
                    }
                }
            } else {
                onUnavailable();
            }
        }

        @Override
        public void onFailure(Exception exc) {
            onUnavailable();
        }

        @Override
        public void onSuccess(Object result) {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
            int availability = appUpdateInfo.updateAvailability();
            // The flow starts only for an available update or one already in progress, and only
            // when the flexible type is allowed. Anything else moves on to the next strategy.
            if ((availability == UpdateAvailability.UPDATE_AVAILABLE || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                Logger.write(Log.DEBUG, log.tag, "asking user about in-app-update", null, null);
                AppUpdateManager manager = appUpdateManager;
                if (manager != null) {
                    try {
                        // 15 is the request code the activity gets with the flow's result; an
                        // intent that cannot be sent moves to the next strategy.
                        manager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, getActivity(), 15);
                    } catch (IntentSender.SendIntentException e) {
                        onUnavailable();
                    }
                }
            } else {
                onUnavailable();
            }
        }

        @Override
        public void start() {
            Context context = getActivity();
            // The factory keeps one shared manager for the process.
            AppUpdateManager manager = AppUpdateService.create(context);
            appUpdateManager = manager;
            // With no manager, nothing is requested or registered and no fallback to the next
            // strategy happens.
            if (manager != null) {
                Task task = manager.getAppUpdateInfo();
                Executor executor = TaskExecutors.MAIN_THREAD;
                // Both result handlers run on the same executor. registerListener sends
                // install-state updates to onStateUpdate.
                task.addOnSuccessListener(executor, this);
                task.addOnFailureListener(executor, this);
                manager.registerListener(this);
            }
        }

        @Override
        public void stop() {
            // Only the install listener is unregistered; a tracker registration made after a
            // download stays in place.
            AppUpdateManager manager = appUpdateManager;
            if (manager != null) {
                manager.unregisterListener(this);
            }
        }

        /**
         * A failed info request, an unavailable or non-flexible update, an unsendable intent and a
         * FAILED install status all end here.
         */
        public void onUnavailable() {
            Logger.write(Log.DEBUG, log.tag, "update using %s is unavailable", InAppUpdateStrategy.class.getSimpleName(), null);
            tryNextStrategy();
        }
    }

    public final class PlayMarketStrategy extends UpdateStrategy {
        @Override
        public void start() {
            Logger.write(Log.DEBUG, log.tag, "open play market", null, null);
            ContextUtils.openPlayMarket(getActivity(), "com.yandex.launches");
        }

        @Override
        public void stop() {
        }
    }

    /**
     * Example: from -1 it starts the in-app strategy at 0; on its failure it stops index 0 and
     * starts the store strategy at 1; a third call stops index 1, reaches 2, which equals the
     * array length, and only logs an error.
     */
    public final void tryNextStrategy() {
        if (currentStrategyIndex >= 0) {
            Logger.write(Log.DEBUG, log.tag, "Terminate current strategy %d", Integer.valueOf(currentStrategyIndex), null);
            strategies[currentStrategyIndex].stop();
        }

        int nextStrategy = currentStrategyIndex + 1;
        currentStrategyIndex = nextStrategy;
        if (nextStrategy == strategies.length) {
            Logger.write(Log.ERROR, log.tag, "tried all strategies to update launcher", null, null);
            return;
        }
        strategies[nextStrategy].start();
    }
}
