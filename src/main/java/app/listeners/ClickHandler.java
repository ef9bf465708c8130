/*
 * Click listener that dispatches on a case number. Only case 4 acts: it takes the target as a
 * PermissionsFragment and removes it through its parent fragment manager. Other cases ignore the
 * click.
 */
package app.listeners;

import android.view.View;

import app.permissions.PermissionsFragment;

/**
 * The app's merged click listener: onClick does the step of case n on the target, which must be of
 * the type that case casts to.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int n;

    public ClickHandler(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4: {
                // The intro's permissions step is skipped (or done): its fragment leaves the
                // intro's container.
                PermissionsFragment fragment = (PermissionsFragment) target;
                // The isAdded check skips a fragment that is already detached, for example after a
                // second quick tap, since getParentFragmentManager throws for a fragment with no
                // manager.
                if (fragment.isAdded()) {
                    fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
                }
                break;
            }
        }
    }
}
