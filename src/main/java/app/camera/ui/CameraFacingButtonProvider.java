/*
 * Looks up the facing button in cameraUi.rootView by id on every invoke, without caching; the
 * result is null when the id is absent.
 */
package app.camera.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraFacingButtonProvider extends Lambda implements Function0 {
    public final CameraUi cameraUi;

    public CameraFacingButtonProvider(CameraUi cameraUi) {
        super(0);
        this.cameraUi = cameraUi;
    }

    @Override
    public Object invoke() {
        return cameraUi.rootView.findViewById(com.yandex.launches.R.id.cameraFacingButton);
    }
}
