/*
 * Shows the contacts sync status block of the profile settings: it hosts the sync switch brick and
 * the purge brick in their slots, plus a sync button. While attached, it listens to the contacts
 * controller. Each state callback records whether sync is available and recomputes the button's
 * visibility, and onResume recomputes it again. The subscription lasts from onAttach to onDetach.
 */
package messaging.settings;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yandex.bricks.Brick;
import com.yandex.bricks.BrickSlot;
import com.yandex.launches.R;

import contacts.ContactsController;
import contacts.ContactsStateListener;

import subscriptions.Subscription;

import syncclicks.SyncButtonClickListener;

public class ContactsSyncStatusBrick extends Brick {
    public final View statusView;
    public final ContactsController contactsController;
    public final Activity activity;
    public Subscription subscription;
    public final View syncButton;
    /**
     * Set to true only by onContactsSyncAvailable; every other state callback sets it to false.
     * Read by updateSyncButtonVisibility.
     */
    public boolean contactsGranted;
    public ActionListener listener;

    public interface ActionListener
    {
        void onAction();
    }

    public ContactsSyncStatusBrick(Activity activity, ContactsController contactsController, PurgeContactsBrick purgeBrick, SyncContactsSwitchBrick syncSettingBrick) {
        this.activity = activity;
        this.contactsController = contactsController;

        this.statusView = inflate(activity, R.layout.msg_b_profile_contacts_status);
        this.syncButton = this.statusView.findViewById(R.id.messaging_profile_contacts_sync_button);
        this.syncButton.setOnClickListener(new SyncButtonClickListener(this, 18));
        ((BrickSlot) this.statusView.findViewById(R.id.profile_sync_contacts_setting)).setBrick(syncSettingBrick);
        ((BrickSlot) this.statusView.findViewById(R.id.profile_purge_contacts)).setBrick(purgeBrick);
    }

    @Override
    public View getView() {
        return this.statusView;
    }

    /**
     * Shows the button only when all three conditions hold: the last state callback was
     * sync-available, the device runs API 23 or later, and READ_CONTACTS is not granted. Any other
     * combination hides it with GONE, which also removes the space it takes in the layout.
     */
    public final void updateSyncButtonVisibility() {
        // The button is offered only while the contacts permission is still missing.
        if (this.contactsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            this.syncButton.setVisibility(View.VISIBLE);
            return;
        }

        this.syncButton.setVisibility(View.GONE);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The subscription opens on attach, not in the constructor, so state updates arrive only
        // while the brick is attached.
        this.subscription = this.contactsController.subscribe(new ContactsStateListener() {
            @Override
            public void onContactsSyncAvailable() {
                contactsGranted = true;
                updateSyncButtonVisibility();
            }

            @Override
            public void onContactsSynced() {
                contactsGranted = false;
                updateSyncButtonVisibility();
            }

            @Override
            public void onContactsUnavailable() {
                contactsGranted = false;
                updateSyncButtonVisibility();
            }

            @Override
            public void onContactsSyncing() {
                contactsGranted = false;
                updateSyncButtonVisibility();
            }

            @Override
            public void onContactsSyncDisabled() {
                contactsGranted = false;
                updateSyncButtonVisibility();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume because the permission can change while the activity is paused,
        // for example in the system settings.
        this.updateSyncButtonVisibility();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Subscription subscription = this.subscription;
        // Nulling the field after close means a second onDetach does not close it twice, and the
        // next onAttach subscribes afresh.
        if (subscription != null) {
            subscription.close();
            this.subscription = null;
        }
    }
}
