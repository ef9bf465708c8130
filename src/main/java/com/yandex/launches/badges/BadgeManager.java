/*
 * Central registry of icon badges. The constructor creates the badge sources, and addProvider
 * hooks each one to its update channel (a broadcast receiver or content observers) before loading
 * its warm-up counters. Every source reports through onBadgesChanged, which merges counters into
 * one map and then notifies each listener. getBadgeCount sums the stored counters that apply to
 * one activity.
 */
package com.yandex.launches.badges;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.yandex.launches.badges.BadgeProvider.BadgeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ObserverList;

/**
 * Manages the icon badges: creates the badge sources, registers their broadcasts and observers,
 * keeps the latest counter of each app activity and tells the icons when one changes.
 */
public class BadgeManager {
    public final Context context;
    public final List<BadgeProvider> providers = new ArrayList<>();
    /** The latest counter by package, class and profile; a later one replaces an earlier. */
    public final Map<String, BadgeInfo> badges = new HashMap<>();
    public final ObserverList<Listener> listeners = new ObserverList<>();

    /** An icon that shows badges. */
    public interface Listener {
        void onBadgesChanged();
    }

    public BadgeManager(Context context) {
        this.context = context;
        addProvider(new DefaultBadgeProvider(context, this));
        addProvider(new ExternalYandexBadgeProvider(context, this));
    }

    private void addProvider(BadgeProvider provider) {
        providers.add(provider);
        if (provider instanceof AbstractBadgeProvider) {
            AbstractBadgeProvider receiving = (AbstractBadgeProvider) provider;
            // From TIRAMISU on, the flag marks the receiver as open to broadcasts from other apps;
            // older versions take no such argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiving.receiver, receiving.getIntentFilter(), Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiving.receiver, receiving.getIntentFilter());
            }
        } else if (provider instanceof ObserverBadgeProvider) {
            ObserverBadgeProvider observing = (ObserverBadgeProvider) provider;
            for (Uri uri : observing.getContentUri()) {
                // The true argument also follows descendant uris of each uri, so a change below
                // it, such as a per-profile path, triggers the observer.
                context.getContentResolver().registerContentObserver(uri, true, observing.observer);
            }
        }
        // The warm-up read runs right after registration, so the manager starts with each source's
        // stored counters.
        onBadgesChanged(provider.getBadgeInfo(true));
    }

    public void onBadgesChanged(List<BadgeInfo> changed) {
        // An empty change neither touches the map nor wakes the listeners; broadcast sources
        // return an empty list outside warm-up.
        if (changed.isEmpty()) {
            return;
        }
        // The map is guarded by its own lock, both here and in getBadgeCount.
        synchronized (badges) {
            for (BadgeInfo info : changed) {
                badges.put(info.packageName + "/" + info.className + "/" + info.profileId, info);
            }
        }
        // Listeners are told after the lock is released and learn only that something changed;
        // they call getBadgeCount for the numbers.
        for (Listener listener : listeners) {
            listener.onBadgesChanged();
        }
    }

    /** The permissions the badges need: the mail counters read the device's accounts. */
    public permissions.PermissionList getPermissions() {
        return permissions.PermissionList.of(android.Manifest.permission.GET_ACCOUNTS);
    }

    /** The counter shown on an activity's icon: its own counters and its package's, summed. */
    public int getBadgeCount(ComponentName component) {
        int count = 0;
        synchronized (badges) {
            for (BadgeInfo info : badges.values()) {
                // A package-wide counter (null class) adds to every activity of the package, and
                // an activity counter adds only to its own class. With a package counter of 3 and
                // a class counter of 2, that activity shows 5 and any other shows 3. Profile is
                // not compared, so matching counters of every profile add up.
                if (component.getPackageName().equals(info.packageName)
                        && (info.className == null || info.className.equals(component.getClassName()))) {
                    count += info.value;
                }
            }
        }
        return count;
    }
}
