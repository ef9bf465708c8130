/*
 * Bundles the camera screen's root view, an icon config built from the root's context, and eight
 * view providers. Each provider is created with this instance so that it can reach rootView.
 * Callers invoke a provider and cast its untyped result to the view class they need.
 */
package app.camera.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * The camera screen's controls: each provider looks its control up by id in the root view (null
 * when the layout lacks it); the config holds the icons.
 */
public final class CameraUi {
    public final View rootView;
    public final CameraUiConfig config;
    /**
     * Field initializers run before the constructor body assigns rootView, so a provider must not
     * read it until it is invoked.
     */
    public final Function0<?> closeButton = new CameraCloseButtonProvider(this);
    public final Function0<?> facingButton = new CameraFacingButtonProvider(this);
    public final Function0<?> flashButton = new CameraFlashButtonProvider(this);
    public final Function0<?> galleryButton = new CameraGalleryButtonProvider(this);
    public final Function0<?> modeSwitcher = new CameraModeSwitcherProvider(this);
    public final Function0<?> shutterButton = new CameraShutterButtonProvider(this);
    public final Function0<?> focusIndicators = new FocusIndicatorsProvider(this);
    public final Function0<?> gestureArea = new GestureAreaProvider(this);

    public CameraUi(View rootView) {
        this.rootView = rootView;
        this.config = new CameraUiConfig(rootView.getContext());
    }
}
