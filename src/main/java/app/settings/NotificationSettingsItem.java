/*
 * Settings row for notification badges. It has a dot switch that depends on notification-listener
 * access, a counter switch, and a button that asks for badge permissions. Each toggle writes a
 * flag, then re-reads the flags to set the switches without firing listeners and to choose the
 * themed image for the dot and counter combination. onBind registers with the permission manager
 * when badge permissions are missing and reports event 106. onUnbind unregisters and reports event
 * 107. Both events use bit 0 for counter on and bit 1 for badges allowed.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.android.launcher3.notification.NotificationListener;
import com.yandex.launches.R;
import com.yandex.launches.badges.BadgeManager;
import com.yandex.launches.components.ComponentButton;
import com.yandex.launches.components.ComponentTextControlSwitch;
import com.yandex.launches.settings.SettingsContainer;
import com.yandex.launches.settings.SettingsItem;
import com.yandex.launches.statistics.Statistics;

import app.events.PermissionSource;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.core.GlobalAppState;
import permissions.PermissionList;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;
import themes.ThemeHelper;
import common.BadgeDefaults;
import utils.ContextUtils;
import utils.Logger;

public class NotificationSettingsItem extends SettingsItem implements PermissionManager.PermissionCallback,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public final ImageView notificationImage;
    public final ComponentTextControlSwitch notificationSwitch;
    public final ComponentTextControlSwitch counterSwitch;
    public final ComponentButton emailButton;
    public final View separator;
    public final PermissionManager permissionManager;
    public PermissionList badgesPermission;

    public NotificationSettingsItem(Context context, View convertView) {
        super(context, convertView);
        boolean hidden = FlagHelper.getBoolean(Preference.badgeDefaultHidden);

        permissionManager = PermissionManager.PermissionManagerHolder.INSTANCE;
        notificationSwitch = convertView.findViewById(R.id.switch_ntf);
        // The dot switch gets this listener only on unrestricted devices with dots available;
        // otherwise it is hidden and never reaches onCheckedChanged.
        if (!ContextUtils.isRestrictedDevice(context) && BadgeDefaults.dotsAvailable){
            notificationSwitch.setOnCheckedChangeListener(this);
        } else {
            notificationSwitch.setVisibility(View.GONE);
        }

        notificationImage = convertView.findViewById(R.id.settings_notification_image);

        counterSwitch = convertView.findViewById(R.id.switch_counter);
        counterSwitch.setOnCheckedChangeListener(this);

        emailButton = convertView.findViewById(R.id.switch_email);
        emailButton.setOnClickListener(this);

        separator = convertView.findViewById(R.id.ntf_separator);

        // When badgeDefaultHidden is false, the counter switch and permission button are hidden
        // and the image starts with the counter off.
        if (!hidden) {
            counterSwitch.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
        }

        boolean showNotification = false;
        if (hidden) {
            boolean counterEnabled = isCounterEnabled();
            counterSwitch.setCheckedNoNotify(counterEnabled);
            showNotification = counterEnabled;
        }
        // syncNotificationSwitch sets the dot switch and returns whether dots are active, which
        // supplies the second argument.
        updateNotificationState(showNotification, syncNotificationSwitch());
    }

    public final boolean isCounterEnabled() {
        return FlagHelper.getBoolean(Preference.badgeDefaultShown);
    }

    public final boolean isBadgeAllowed() {
        // With no permission list, either not bound or nothing missing at bind time, badges count
        // as allowed.
        return badgesPermission == null || ((PermissionManagerImpl) permissionManager).hasPermissions(badgesPermission);
    }

    @SuppressLint("NewApi")
    public final boolean needsNotificationAccess() {
        // Dots count as on only when the device supports them, the user flag is set and listener
        // access is not missing.
        return (!ContextUtils.isRestrictedDevice(context) && BadgeDefaults.dotsAvailable
                && FlagHelper.getBoolean(Preference.badgeNotificationEnabled)
                && !NotificationListener.isPermissionMissing(context));
    }

    /**
     * Each of the four combinations maps to one theme key; for example, counter on with dots off
     * applies SETTINGS_NOTIFICATION_COUNTER.
     */
    public final void updateNotificationState(final boolean showCounter, final boolean showNotification) {
        if (showCounter && showNotification) {
            ThemeHelper.apply(null, "SETTINGS_NOTIFICATION_DOT_COUNTER", notificationImage);
        } else if (!showCounter && showNotification) {
            ThemeHelper.apply(null, "SETTINGS_NOTIFICATION_DOT", notificationImage);
        } else if (showCounter) {
            ThemeHelper.apply(null, "SETTINGS_NOTIFICATION_COUNTER", notificationImage);
        } else {
            ThemeHelper.apply(null, "SETTINGS_NOTIFICATION_NO_BADGE", notificationImage);
        }
    }

    public final boolean syncNotificationSwitch() {
        boolean needsAccess = needsNotificationAccess();
        // setCheckedNoNotify changes the switch without calling onCheckedChanged back, so syncing
        // cannot loop.
        notificationSwitch.setCheckedNoNotify(needsAccess);
        return needsAccess;
    }

    /**
     * The separator follows the button's current visibility, so call this after the button is
     * shown or hidden.
     */
    public final void updateEmailVisibility() {
        boolean visible = emailButton.getVisibility() == View.VISIBLE;
        separator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener receives the inner control, not the composite switch, so each switch is
        // matched through getControl().
        if (buttonView == notificationSwitch.getControl()) {
            FlagHelper.setBoolean(Preference.badgeNotificationEnabled, isChecked);

            // When listener access is missing, the system listener settings open and the switch
            // stays as the user set it; refresh re-syncs it later through syncNotificationSwitch.
            if (!ContextUtils.isRestrictedDevice(context) && BadgeDefaults.dotsAvailable
                    && NotificationListener.isPermissionMissing(context)) {
                // let the user grant notification access
                try {
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } catch (ActivityNotFoundException e) {
                    Logger.logError(NotificationListener.logger.tag, "Failed to start notification permissions request", e);
                }
            } else {
                syncNotificationSwitch();
                updateNotificationState(isCounterEnabled(), needsNotificationAccess());
            }
        } else if (buttonView == counterSwitch.getControl()) {
            // Reading the flag back after writing it keeps the switch equal to the stored value.
            FlagHelper.setBoolean(Preference.badgeDefaultShown, isChecked);
            boolean counterEnabled = isCounterEnabled();
            counterSwitch.setCheckedNoNotify(counterEnabled);
            updateNotificationState(isCounterEnabled(), needsNotificationAccess());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emailButton) {
            // Only a non-empty list is requested; the outcome arrives in onPermissionRequest
            // through the listener registered in onBind.
            if (badgesPermission != null && !badgesPermission.isEmpty()) {
                ((PermissionManagerImpl) permissionManager).requestPermissions(new PermissionSource("settings_badges"), badgesPermission, null);
            }
        }
    }

    @Override
    public void onPermissionRequest(PermissionManager.PermissionRequest request) {
        // The button is hidden once every listed permission is granted, and the separator follows.
        boolean allowed = isBadgeAllowed();
        emailButton.setVisibility(allowed ? View.GONE : View.VISIBLE);
        updateEmailVisibility();
    }

    @Override
    public void onUnbind() {
        // Read before the list is cleared below, which would count badges as allowed.
        boolean allowed = isBadgeAllowed();
        if (badgesPermission != null) {
            ((PermissionManagerImpl) permissionManager).listeners.remove(this);
            badgesPermission = null;
        }

        // For example, counter on and badges allowed gives 1 | 2 = 3.
        int result = isCounterEnabled() ? 1 : 0;

        if (allowed) {
            result |= 1 << 1;
        }

        Statistics.reportEvent(107, result, null);
    }

    @Override
    public void onBind(SettingsContainer itemsList) {
        // Showing this row clears the badgesShowQuestion flag.
        Preference<Boolean> preBadgePermission = Preference.badgesShowQuestion;
        if (FlagHelper.getBoolean(preBadgePermission)) {
            FlagHelper.setBoolean(preBadgePermission, false);
        }

        boolean visible = false;
        BadgeManager badgesManager = GlobalAppState.INSTANCE.badgesManager;
        if (badgesManager != null) {
            badgesPermission = badgesManager.getPermissions();
            // The listener is added only when permissions are missing, which is the case where
            // badgesPermission stays non-null and onUnbind removes it again.
            if (!((PermissionManagerImpl) permissionManager).hasPermissions(badgesPermission)) {
                visible = true;
                ((PermissionManagerImpl) permissionManager).listeners.add(this, false, "PermissionManager");
                emailButton.setVisibility(View.VISIBLE);
            }
        }

        // With nothing missing, the list is cleared so isBadgeAllowed reports true until the next
        // bind.
        if (!visible) {
            badgesPermission = null;
            emailButton.setVisibility(View.GONE);
        }

        boolean allowed = isBadgeAllowed();
        emailButton.setVisibility(allowed ? View.GONE : View.VISIBLE);
        updateEmailVisibility();

        int result = isCounterEnabled() ? 1 : 0;
        if (isBadgeAllowed()) {
            result |= 1 << 1;
        }
        Statistics.reportEvent(106, result, null);

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void refresh() {
        syncNotificationSwitch();
    }
}
