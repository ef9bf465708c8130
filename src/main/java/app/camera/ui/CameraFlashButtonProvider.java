/*
 * Looks up the flash button in cameraUi.rootView by id on every invoke, without caching; the
 * result is null when the id is absent.
 */
package app.camera.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraFlashButtonProvider extends Lambda implements Function0 {
    public final CameraUi cameraUi;

    public CameraFlashButtonProvider(CameraUi cameraUi) {
        super(0);
        this.cameraUi = cameraUi;
    }

    @Override
    public Object invoke() {
        return cameraUi.rootView.findViewById(com.yandex.launches.R.id.cameraFlashButton);
    }
}
