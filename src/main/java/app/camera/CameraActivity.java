/*
 * Inflates the camera layout, wires its buttons through the CameraUi providers and shows the flash
 * icon for the current mode, starting from 0.
 */
package app.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import app.camera.ui.CameraUi;

import com.yandex.launches.R;

/**
 * The camera screen: its controls and their icons. The close button leaves; the flash button
 * steps through off, auto, on and torch. The camera itself is outside the app.
 */
public class CameraActivity extends Activity {
    public CameraUi ui;
    /** 0 off, 1 auto, 2 on, 3 torch. */
    public int flashMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        // The providers look their views up in this root, so the layout must be set before
        // CameraUi is built.
        ui = new CameraUi(findViewById(R.id.cameraRoot));
        ((ImageView) ui.facingButton.invoke()).setImageResource(ui.config.facingIcon);
        ((ImageView) ui.closeButton.invoke()).setOnClickListener(v -> finish());
        ImageView flash = (ImageView) ui.flashButton.invoke();
        // From torch (3), the next tap gives (3 + 1) % 4 = 0, which is off again.
        flash.setOnClickListener(v -> showFlashMode((flashMode + 1) % 4));
        showFlashMode(0);
    }

    private void showFlashMode(int mode) {
        flashMode = mode;
        // The mode is used directly as the index, so the icon order must match the mode numbers.
        int[] icons = {ui.config.flashOffIcon, ui.config.flashAutoIcon, ui.config.flashOnIcon, ui.config.torchIcon};
        ((ImageView) ui.flashButton.invoke()).setImageResource(icons[mode]);
    }
}
