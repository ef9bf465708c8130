/*
 * Builds its content as a bare FrameLayout with the fragment_container id. On a fresh start whose
 * intent names a collection, it places there a WallpaperInstallFragment built from the intent's
 * extras. The rotation descriptor is looked up through ActivityDescriptors for this activity.
 */
package app.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.layout.ActivityDescriptors;
import app.layout.RotationListener;

import com.yandex.launches.R;

/**
 * The wallpapers activity: its screens are fragments in fragment_container; its rotation
 * descriptor comes from the shown fragment. Started with a collection, it shows that collection's
 * install screen, with the extras that screen takes.
 */
public class BaseActivity extends AppCompatActivity implements RotationListener.DescriptorProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find the container and put restored fragments back into
        // it after recreation.
        container.setId(R.id.fragment_container);
        setContentView(container);
        Intent intent = getIntent();
        // After recreation savedInstanceState is non-null and the fragment manager restores the
        // fragment itself, so the transaction runs only on a first start. Without the collection
        // extra, nothing is added and the container stays empty. The title and selected id may be
        // absent, so null is passed on; the list-hidden flag defaults to false.
        if (savedInstanceState == null && intent.hasExtra("com.yandex.launches.wallpapers_collection")) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, WallpaperInstallFragment.newInstance(
                            intent.getStringExtra("com.yandex.launches.wallpapers_collection"),
                            intent.getStringExtra("com.yandex.launches.wallpapers_collection_title"),
                            intent.getStringExtra("com.yandex.launches.selected_wallpaper_id"),
                            intent.getBooleanExtra("com.yandex.launches.collection_list_hidden", false)))
                    .commit();
        }
    }

    @Override
    public RotationListener.ActivityDescriptor getDescriptor() {
        return ActivityDescriptors.getActivityDescriptor(this);
    }
}
