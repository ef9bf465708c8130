/*
 * Serves two roles, picked by n. As a Runnable, case 5 reloads the account page's backup info; as
 * an ItemAction over settings pages, case 6 detaches a page's view from its container. An instance
 * acts only for the case it was made with.
 */
package androidx.room;

import android.view.View;
import android.view.ViewGroup;

import com.yandex.launches.settings.SettingsPage;

import app.settings.PassportBackupSettings;
import core.ItemAction;

/**
 * The app's merged task (not a library class): run() does the step of case n on the target, which
 * must be of the type that case casts to.
 */
public final class d_2 implements Runnable, ItemAction<SettingsPage> {
    public final Object target;
    public final int n;

    public d_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 5:
                // The account page's date refresher: the backup is read again and its date shown.
                ((PassportBackupSettings) target).loadBackupInfo();
                break;
        }
    }

    @Override
    public void apply(SettingsPage page) {
        switch (n) {
            case 6: {
                // The settings host clears its page cache: each page's view leaves the container.
                final View view = page.view;
                // A view that is in no container is skipped. Removing the view lets it be added to
                // another parent later, which Android refuses while it still has one.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            }
        }
    }
}
