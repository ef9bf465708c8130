/*
 * Runs the account backup section of settings. It shows the signed-in account, the date of the
 * stored backup, and buttons to back up, restore, remove the backup and log out. A click sets an
 * integer display state and then calls updateBackupUi, which enables or disables the buttons,
 * changes their labels and animates the backup block against the "no backup" description. The
 * backup and remove runnables are posted to the shared executor's handler, while restore goes
 * through the sync host with a listener. loadBackupInfo fills hasBackup before each redraw, and
 * onClosed clears pending posts, removes the restore listener and cancels executor work.
 */
package app.settings;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.util.Log;

import androidx.appcompat.widget.f1_2;

import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.components.ComponentButton;
import com.yandex.launches.settings.SettingsSection;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.themes.views.ThemeImageView;
import com.yandex.launches.themes.views.ThemeTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import di.ServiceLocator;
import di.AccountSupport;
import app.adapters.CallbackDispatcher;
import app.adapters.ConfigSaveTask;
import app.adapters.DelayedTask;
import app.adapters.RefreshTask;
import app.adapters.ViewPostTask;
import app.common.ExecutorFactory;
import app.core.GlobalAppState;
import auth.AccountManager;
import backup.BackupInfo;
import format.DateFormatUtils;
import app.listeners.ConfigListener;
import passport.PassportAccountProvider;
import app.restore.RestoreState;
import app.sync.SyncContext;
import app.sync.SyncHost;
import utils.Logger;
import qn.SearchAppHelper;
import utils.StringUtils;
import utils.ViewUtils;
import widget.ProgressDotsView;

public class PassportBackupSettings extends SettingsSection implements View.OnClickListener {
    public static final Logger LOG = new Logger("PassportBackupSettings");

    public final ThemeTextView backupDate;
    public final ThemeTextView backupDescription;
    public final ViewGroup backupBlock;
    public final ThemeTextView restoreDevice;
    public final AccountManager accountManager;
    /**
     * Whether a backup exists, as of the last loadBackupInfo. updateBackupUi reads it to decide
     * whether the backup block or the description is visible.
     */
    public final AtomicBoolean hasBackup = new AtomicBoolean(false);

    /**
     * Display state read by updateBackupUi: 0 initial, 1 created, 2 backing up, 3 backup failed, 4
     * updated, 5 update failed, 6 removing, 7 removed, 8 removal failed, 9 restore finished, 10
     * restoring, 11 restore abandoned. It is volatile so a write from any thread is seen by the
     * next read.
     */
    public volatile int state = 0;
    /**
     * Cached measured heights. Each update passes them back into ViewUtils.measureHeight, and they
     * become the target heights of the expand and collapse animators.
     */
    public int backupBlockHeight;
    public int backupDescriptionHeight;

    public BackupInfo backupInfo;
    public ComponentButton backupButton;
    public ComponentButton restoreButton;
    public ComponentButton logoutButton;
    public ThemeImageView removeBackupButton;
    public Handler uiHandler;
    public ExecutorFactory backupHelper;
    public ConfigListener backupListener = null;
    public SimpleDateFormat dateFormat;
    public SyncHost dataSync;
    public String deviceInfo;
    public Drawable defaultBackground;
    public ProgressDotsView restoreProgressDots;
    public SyncHost.ResultListener backupCreatedListener = new BackupCreatedCallback(this);
    public SyncHost.ResultListener backupRemovedListener = new BackupRemovedCallback(this);
    public androidx.room.d_2 dateRefresher = new androidx.room.d_2(this, 5);
    /**
     * Posted to the executor handler when the backup button is clicked.
     */
    public Runnable backupRunnable = new RefreshTask(this, 16);
    public Runnable refreshRunnable = new ViewPostTask(this, 18);
    /**
     * Posted to the executor handler when the remove button is clicked.
     */
    public Runnable removeRunnable = new DelayedTask(this, 19);
    /** The running call to the backup server, which its result callback cancels. */
    public java.util.concurrent.Future<?> backupTask;

    public PassportBackupSettings(Context context, View settingsView) {
        super(context, settingsView);
        Locale locale = SearchAppHelper.getLocale(context.getResources().getConfiguration());
        // Day and month order follows the device's date ordering as reported by DateFormatUtils,
        // formatted in the locale of the current configuration.
        dateFormat = DateFormatUtils.isDirectOrder(context) ? new SimpleDateFormat(context.getString(R.string.medium_date_format), locale) :
            new SimpleDateFormat(context.getString(R.string.medium_date_reverse_format), locale);
        uiHandler = new Handler(Looper.getMainLooper());
        backupHelper = ExecutorFactory.getInstance();
        dataSync = GlobalAppState.INSTANCE.dataSync;
        backupInfo = ((SyncContext) dataSync).backupInfo;
        logoutButton = settingsView.findViewById(R.id.settings_passport_logout);
        logoutButton.setOnClickListener(this);
        backupButton = settingsView.findViewById(R.id.settings_passport_backup);
        restoreButton = settingsView.findViewById(R.id.settings_passport_restore);
        // Saved because showBackupMessage clears the backup button's background, and
        // setBackupEnabled puts this one back.
        defaultBackground = backupButton.getBackground();
        removeBackupButton = settingsView.findViewById(R.id.settings_passport_remove_backup);
        restoreProgressDots = settingsView.findViewById(R.id.restore_progress_dots);
        backupButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        removeBackupButton.setOnClickListener(this);
        backupBlock = settingsView.findViewById(R.id.settings_passport_backup_block);
        backupDescription = settingsView.findViewById(R.id.settings_passport_backup_description);
        restoreDevice = settingsView.findViewById(R.id.settings_passport_restore_device);
        backupDate = settingsView.findViewById(R.id.settings_passport_backup_date);
        accountManager = ((AccountSupport) ServiceLocator.instance).getAccountManager();
        settingsView.post(new androidx.core.app.a_2(this, 21));

        // When the sync host already holds an existing backup, the block is shown and the
        // description hidden at construction, so the section opens in the layout onShown will
        // keep.
        if (backupInfo != null && backupInfo.exists()) {
            Logger.log(Log.DEBUG, LOG.tag, "Backup found, setting backup block visible", null, null);
            ViewUtils.show(backupBlock);
            ViewUtils.hide(backupDescription);
        }
    }

    /** Shows the signed-in account's name, login and avatar; no name or login without one. */
    public final void showAccount(Context context, View settingsView) {
        // Name and login come from two separate account lookups. A null account or any exception
        // leaves the value empty, and an empty value hides its text view.
        PassportAccountProvider.Accessor nameAccessor = accountManager.getAccessor();
        String name;
        try {
            com.yandex.passport.api.b_2 account = nameAccessor.provider.getAccount(context);
            if (account != null) {
                name = account.P();
            } else {
                name = "";
            }
        } catch (Exception ignored) {
            name = "";
        }
        String login = "";
        PassportAccountProvider.Accessor loginAccessor = accountManager.getAccessor();
        try {
            com.yandex.passport.api.b_2 account = loginAccessor.provider.getAccount(context);
            if (account != null) {
                login = account.Q();
            }
        } catch (Exception ignored) {
            // the login stays empty when the account can't be read
        }
        TextView nameText = settingsView.findViewById(R.id.settings_passport_name);
        TextView emailText = settingsView.findViewById(R.id.settings_passport_email);
        if (StringUtils.isEmpty(name)) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
        }
        if (StringUtils.isEmpty(login)) {
            emailText.setVisibility(View.GONE);
        } else {
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(login);
        }
        accountManager.loadAvatar(this.context, (ImageView) settingsView.findViewById(R.id.settings_passport_avatar));
    }

    @Override
    public void onShown(boolean isInit) {
        super.onShown(isInit);
        showAccount(context, rootView);
        Statistics.logEvent(349);
        // Resetting to state 0 makes the redraw below use the initial layout. loadBackupInfo must
        // run first because it sets hasBackup, and passing false gives a zero duration so nothing
        // animates on open.
        setState(0);
        loadBackupInfo();
        updateBackupUi(false);
    }

    @Override
    public void onClosed() {
        Logger.log(Log.DEBUG, LOG.tag, "closed", null, null);
        // Drops every callback still pending on the root view's handler, so no delayed UI step
        // runs after close.
        rootView.getHandler().removeCallbacksAndMessages(null);
        ViewUtils.show(backupButton);
        // A restore still running at close has its label reset and is marked abandoned.
        if (state == 10) {
            resetRestoreState();
            setState(11);
        }
        // Sets the shared restore cancel flag.
        RestoreState.cancelled.set(true);
        Logger.log(Log.DEBUG, RestoreState.LOG.tag, "sync cancelled", null, null);
        // The restore listener is unregistered so later sync results no longer reach this section.
        if (backupListener != null) {
            ((SyncContext) dataSync).listeners.remove(backupListener);
            backupListener = null;
        }
        backupHelper.cancelAll();
        uiHandler.removeCallbacksAndMessages(null);
        Logger.log(Log.DEBUG, LOG.tag, "cancelSync called", null, null);
    }

    public final void updateBackupUi(boolean animate) {
        boolean hasBackup = this.hasBackup.get();
        // 400 ms when animated. A zero duration makes the animators jump straight to their end
        // state.
        int animationDuration = animate ? 400 : 0;
        // Heights are re-measured on each call, seeded with the cached values, so the animators
        // get current targets.
        backupBlockHeight = ViewUtils.measureHeight(backupBlockHeight, backupBlock);
        backupDescriptionHeight = ViewUtils.measureHeight(backupDescriptionHeight, backupDescription);
        Logger.log(Log.DEBUG, LOG.tag, "Display state: %d, backupBlockHeight: %d, backupDescriptionHeight: %d",
            new Object[] {state, backupBlockHeight, backupDescriptionHeight}, null);
        AnimatorSet animatorSet = null;
        switch (state) {
            case 0:
                // initial display
                ViewUtils.setEnabled(true, backupButton, logoutButton, removeBackupButton, restoreButton);
                setBackupEnabled(true);
                if (hasBackup) {
                    ViewUtils.hide(backupDescription);
                } else {
                    ViewUtils.show(backupDescription);
                }
                animatorSet = new AnimatorSet();
                // The block expands when a backup exists and collapses to GONE otherwise.
                animatorSet.play(AnimUtils.heightVisibilityAnimator(backupBlock, backupBlockHeight, hasBackup ? View.VISIBLE : View.GONE, null));
                backupButton.setText(hasBackup ? R.string.settings_passport_backup_again_button : R.string.settings_passport_backup_button);
                break;
            case 1:
                // backup created
                animatorSet = new AnimatorSet();
                animatorSet.play(AnimUtils.delayedHeightVisibilityAnimator(backupDescription, backupDescriptionHeight, hasBackup ? View.GONE : View.VISIBLE, true, 20L, null));
                animatorSet.play(AnimUtils.delayedHeightVisibilityAnimator(backupBlock, backupBlockHeight, hasBackup ? View.VISIBLE : View.GONE, true, 20L, null));
                // showBackupMessage leaves the backup button disabled and without a background
                // until state 0 or 7 calls setBackupEnabled(true).
                showBackupMessage(R.string.settings_passport_backup_created);
                ViewUtils.setEnabled(true, restoreButton, removeBackupButton, logoutButton);
                break;
            case 2:
                // backup in progress
                backupButton.setText(R.string.settings_passport_backing_up);
                ViewUtils.setEnabled(false, backupButton, logoutButton, restoreButton, removeBackupButton);
                break;
            case 3:
                // backup failed
                showBackupMessage(R.string.settings_passport_backup_failed);
                ViewUtils.setEnabled(true, restoreButton, removeBackupButton, logoutButton);
                break;
            case 4:
                // backup updated
                ViewUtils.setEnabled(true, backupButton, logoutButton, removeBackupButton, restoreButton);
                // The message is applied after enabling all four buttons, so the backup button
                // ends up disabled again while the other three stay enabled.
                showBackupMessage(R.string.settings_passport_backup_updated);
                break;
            case 5:
                // backup update failed
                ViewUtils.setEnabled(true, backupButton, logoutButton, removeBackupButton, restoreButton);
                showBackupMessage(R.string.settings_passport_update_failed);
                break;
            case 6:
                // removing backup
                backupButton.setText(R.string.settings_passport_removing_backup);
                ViewUtils.setEnabled(false, backupButton, logoutButton, removeBackupButton, restoreButton);
                setBackupEnabled(false);
                break;
            case 7:
                // backup removed
                setBackupEnabled(true);
                ViewUtils.setEnabled(true, logoutButton, restoreButton);
                backupButton.setText(R.string.settings_passport_backup_button);
                animatorSet = new AnimatorSet();
                animatorSet.play(AnimUtils.delayedHeightVisibilityAnimator(backupBlock, backupBlockHeight, hasBackup ? View.VISIBLE : View.GONE, true, 20L, null));
                animatorSet.play(AnimUtils.delayedHeightVisibilityAnimator(backupDescription, backupDescriptionHeight, hasBackup ? View.GONE : View.VISIBLE, true, 20L, null));
                // Fades the backup button back in, matching the restored label.
                animatorSet.play(AnimUtils.fadeAnimator(backupButton, animationDuration, View.VISIBLE));
                break;
            case 8:
                // backup removal failed
                showBackupMessage(R.string.settings_passport_backup_remove_failed);
                ViewUtils.setEnabled(true, logoutButton, removeBackupButton, restoreButton);
                break;
            case 9:
                // restore finished
                resetRestoreState();
                ViewUtils.setEnabled(false, backupButton, logoutButton, removeBackupButton, restoreButton);
                break;
            case 10:
                // restore in progress
                restoreButton.setText(R.string.settings_passport_restoring);
                ViewUtils.setEnabled(false, backupButton, logoutButton, removeBackupButton, restoreButton);
                restoreProgressDots.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the button's space, so the layout does not shift while the
                // progress dots run in its place.
                backupButton.setVisibility(View.INVISIBLE);
                restoreProgressDots.startDots();
                break;
            case 11:
                // restore abandoned
                ViewUtils.setEnabled(true, backupButton, logoutButton, removeBackupButton, restoreButton);
                restoreButton.setText(R.string.settings_passport_restore_button);
                break;
            default:
                break;
        }
        // States that build no animator only change enabled flags and labels.
        if (animatorSet != null) {
            animatorSet.setDuration(animationDuration);
            animatorSet.start();
        }
    }

    public final String formatBackupDate(Date date) {
        String formatted = dateFormat.format(date);

        // the year is only shown for dates before the current year
        Calendar dateCal = new GregorianCalendar();
        dateCal.setTime(date);
        int year = dateCal.get(Calendar.YEAR);
        // A backup from an earlier year gets ", " and the year appended; one from the current year
        // shows only the medium date format.
        if (year < Calendar.getInstance().get(Calendar.YEAR)) {
            formatted += ", " + year;
        }
        return formatted;
    }

    public void resetRestoreState() {
        restoreButton.setText(R.string.settings_passport_restore_button);
        // A listener is attached only while the dots are still running; otherwise only the label
        // is reset.
        if (restoreProgressDots.dotsRunning) {
            restoreProgressDots.setListener(new CallbackDispatcher(this, 11));
        }
    }

    public final void setBackupEnabled(boolean enabled) {
        backupButton.setEnabled(enabled);
        // Restores the background that showBackupMessage removed, leaving any other background in
        // place.
        if (backupButton.getBackground() == null) {
            backupButton.setBackground(defaultBackground);
        }
    }

    /**
     * Only stores and logs the state. The caller must call updateBackupUi to redraw.
     */
    public final void setState(int state) {
        this.state = state;
        Logger.log(Log.DEBUG, LOG.tag, "State set: %d", state, null);
    }

    public final void showBackupMessage(int textId) {
        // Turns the backup button into a plain text message: disabled, with no background.
        backupButton.setEnabled(false);
        backupButton.setBackground(null);
        backupButton.setText(textId);
    }

    public final void loadBackupInfo() {
        // Without cached info, the sync host's copy is taken. If that is null too, a task is
        // posted to the executor handler and hasBackup keeps its previous value for this pass.
        if (backupInfo == null) {
            BackupInfo syncBackupInfo = ((SyncContext) dataSync).backupInfo;
            if (syncBackupInfo == null) {
                backupHelper.handler.post(new f1_2(this, 17));
            } else {
                backupInfo = syncBackupInfo;
            }
        }
        if (backupInfo != null) {
            hasBackup.set(backupInfo.exists());
            if (hasBackup.get()) {
                JSONObject jsonObject = backupInfo.getJson();
                if (jsonObject != null) {
                    try {
                        // The JSON must hold a "device_info" string and an "action_timestamp" long
                        // in epoch milliseconds. A missing key throws and is only logged, and
                        // deviceInfo may already be set when the timestamp read fails.
                        deviceInfo = jsonObject.getString("device_info");
                        Date backupDate = new Date(jsonObject.getLong("action_timestamp"));
                        Logger.log(Log.DEBUG, LOG.tag, "Backup date: %s", backupDate.toString(), null);
                        String formattedDate = formatBackupDate(backupDate);
                        // The formatted date reaches the views through the main-thread handler.
                        uiHandler.post(new ConfigSaveTask(this, formattedDate, 11));
                    } catch (JSONException e) {
                        LOG.error("failed to read from backupInfo json", e);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.settings_passport_logout) {
            Logger.log(Log.DEBUG, LOG.tag, "Selected logout", null, null);
            Statistics.logEventValue(348, 0, "direct");
            accountManager.logout(context);
            showAccount(context, rootView);
        } else if (view.getId() == R.id.settings_passport_backup) {
            Logger.log(Log.DEBUG, LOG.tag, "Backup clicked", null, null);
            // Each action sets its state and redraws with animation before its work starts, so the
            // buttons are disabled while it runs.
            setState(2);
            updateBackupUi(true);
            backupHelper.handler.post(backupRunnable);
        } else if (view.getId() == R.id.settings_passport_restore) {
            Logger.log(Log.DEBUG, LOG.tag, "Restore clicked", null, null);
            setState(10);
            updateBackupUi(true);
            RestoreSyncListener restoreListener = new RestoreSyncListener(this);
            // Kept in backupListener so onClosed can remove it from the sync host.
            backupListener = restoreListener;
            ((SyncContext) dataSync).addListener(restoreListener);
            ((SyncContext) dataSync).restore();
        } else if (view.getId() == R.id.settings_passport_remove_backup) {
            Logger.log(Log.DEBUG, LOG.tag, "Remove clicked", null, null);
            setState(6);
            updateBackupUi(true);
            backupHelper.handler.post(removeRunnable);
        }
    }
}
