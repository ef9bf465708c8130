package app.wallpaper;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.layout.ActivityDescriptors;
import app.layout.RotationListener;

import com.yandex.launches.R;

/**
 * An activity whose screens are fragments in fragment_container; its rotation descriptor comes
 * from the shown fragment.
 */
public class BaseActivity extends AppCompatActivity implements RotationListener.DescriptorProvider {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
    }

    @Override
    public RotationListener.ActivityDescriptor getDescriptor() {
        return ActivityDescriptors.getActivityDescriptor(this);
    }
}
