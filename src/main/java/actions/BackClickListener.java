/*
 * Click listener that picks its action by the number given when it is made; only case 14 acts,
 * sending the click to the wallpaper screen's back handling.
 */
package actions;

import android.view.View;

import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged click listener: onClick does the step of case n on the target.
 * Case 14 (WallpaperInstallFragment) is the screen's back button.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public BackClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        // For any other n the click is ignored. The target is cast only inside its case, so a
        // target of the wrong type fails there with a ClassCastException.
        switch (n) {
            case 14:
                ((WallpaperInstallFragment) target).onBackPressed();
                break;
        }
    }
}
