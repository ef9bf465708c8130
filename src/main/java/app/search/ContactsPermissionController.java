/*
 * Connects the contacts permission button in the search root and reacts when the contacts
 * permission is granted. On the grant, onPermissionGranted schedules a ContactsPermissionTask on
 * the root's queue, passes the grant on to the root, and drops this controller from the contacts
 * manager's permission listeners.
 */
package app.search;

import com.android.quickstep.ContactsPermissionTask;
import com.yandex.launches.R;
import com.yandex.launches.components.ComponentButton;
import com.yandex.launches.contacts.ContactsManager;
import com.yandex.launches.search.SearchRootView;

import app.core.GlobalAppState;
import app.events.PermissionSource;
import permissions.PermissionManagerImpl;

public final class ContactsPermissionController implements ContactsManager.Listener {
    public final SearchRootView root;
    public final ContactsManager contacts;
    public ComponentButton permissionsButton;

    public ContactsPermissionController(final SearchRootView root) {
        this.root = root;
        permissionsButton = root.findViewById(R.id.contacts_permissions_request_button);
        this.contacts = GlobalAppState.INSTANCE.getContactsManager();
        // A tap asks for the contacts; the root hears the grant (onPermissionRequest).
        permissionsButton.setOnClickListener(v -> ((PermissionManagerImpl) root.permissionManager).requestPermissions(new PermissionSource("search"), contacts.requiredPermissions, null));
    }

    @Override
    public void onPermissionGranted() {
        root.post(new ContactsPermissionTask(this, false, 1));
        root.onPermissionGranted();
        // After removing itself here, a later grant no longer reaches this controller.
        contacts.permissionListeners.remove(this);
    }

    /** Only the grant matters here. */
    @Override
    public void onContactsChanged() {
    }
}
