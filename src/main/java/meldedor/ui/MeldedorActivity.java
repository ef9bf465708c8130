/*
 * Builds the panel view in code, gives it the panel background, shows it and attaches a controller
 * for the static device.
 */
package meldedor.ui;

import android.app.Activity;
import android.os.Bundle;

import com.yandex.glagol.GlagolDevice;
import com.yandex.launches.R;

/** Hosts the player panel of a remote media device. */
public class MeldedorActivity extends Activity {
    /** The device the panel controls; set by whoever opens the panel. */
    public static GlagolDevice device = new GlagolDevice();

    /**
     * Rebuilt in each onCreate, so a recreated activity gets a new controller over a new view.
     */
    public MeldedorController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeldedorView view = new MeldedorView(this, null, 0, 4);
        view.setBackgroundResource(R.color.meldedor_background);
        setContentView(view);
        // The controller stores the device passed here, so a device assigned to the static field
        // later does not reach this activity's controller.
        controller = new MeldedorController(view, device);
    }
}
