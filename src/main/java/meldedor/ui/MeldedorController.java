/*
 * Connects the panel view to a remote device. The constructor installs the shared drawables, makes
 * itself the view's listener, wires the buttons and the volume slider, and copies the device's
 * like state. update then copies title, play state, progress and volume from the device into the
 * view. Play, next, previous and volume call the device and then update right away, while like and
 * seek only send to the device.
 */
package meldedor.ui;

import android.widget.SeekBar;

import com.yandex.glagol.GlagolDevice;

/**
 * The player controller of a remote media device: the panel shows the device's track and state,
 * and each control sends its change to the device.
 */
public final class MeldedorController implements MeldedorViewListener {
    /**
     * The slider runs from 0 to 100, so a volume from 0.0 to 1.0 maps to whole steps.
     */
    private static final int VOLUME_STEPS = 100;

    public final MeldedorView view;
    public final GlagolDevice device;

    public MeldedorController(MeldedorView view, GlagolDevice device) {
        this.view = view;
        this.device = device;
        DrawableHolder holder = view.drawableHolder;
        // LikeToggleCallback and SeekCallback reach the controller through this field.
        view.listener = this;
        view.buttonMain.setBackground(holder.circleIcon.get());
        view.buttonMain.setImageDrawable(holder.playIcon);
        view.buttonNext.setImageDrawable(holder.nextIcon.get());
        view.buttonPrev.setImageDrawable(holder.prevIcon.get());
        view.buttonLike.setImageDrawable(holder.likeIcon);
        view.buttonHate.setImageDrawable(holder.dislikeIcon.get());
        view.buttonVolume.setImageDrawable(holder.volumeIcon.get());
        view.volumeSeeker.setBackground(holder.sliderBackground.get());
        view.volumeSeeker.setThumb(holder.sliderIcon.get());
        view.volumeSeeker.setMax(VOLUME_STEPS);
        // These controls call the controller's own methods directly rather than going through
        // view.listener.
        view.buttonMain.setOnClickListener(v -> onPlayPause());
        view.buttonNext.setOnClickListener(v -> onNext());
        view.buttonPrev.setOnClickListener(v -> onPrev());
        // The volume button only shows or hides the slider and sends nothing to the device.
        view.buttonVolume.setOnClickListener(
                v -> view.setShowVolumeSeeker(!view.showVolumeSeeker));
        view.volumeSeeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags send a volume: a drag to 37 sends 0.37. update's own setProgress
                // calls arrive with fromUser false, so they aren't sent back to the device.
                if (fromUser) {
                    onVolume(progress / (float) VOLUME_STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The like state is copied without setChecked, so the toggle callback doesn't send the
        // device its own value back; the button's look and icon are then set by hand to match.
        view.likeButtonState.checked = device.liked;
        view.buttonLike.setActivated(device.liked);
        holder.likeIcon.morphTo(device.liked ? holder.likeFullPath : holder.likeEmptyPath);
        update();
    }

    /** Shows the device's track, play state, progress and volume. */
    public void update() {
        DrawableHolder holder = view.drawableHolder;
        view.title.setText(device.title);
        view.subtitle.setText(device.subtitle);
        holder.playIcon.morphTo(device.playing ? holder.pausePath : holder.playPath);
        view.progressController.setProgress(device.positionMs, device.durationMs);
        // A volume of 0.5 gives step 50, and drawable levels run from 0 to 10000, so the level is
        // 50 * 10000 / 100 = 5000, which SliderVolumeArtists still draws as the low icon.
        int volume = Math.round(device.volume * VOLUME_STEPS);
        view.volumeSeeker.setProgress(volume);
        view.volumeSeeker.getThumb().setLevel(volume * 10000 / VOLUME_STEPS);
        view.buttonVolume.getDrawable().setLevel(volume * 10000 / VOLUME_STEPS);
    }

    @Override
    public void onPlayPause() {
        // Sends the opposite of the device's current playing flag, then redraws from the device's
        // fields.
        device.play(!device.playing);
        update();
    }

    @Override
    public void onNext() {
        device.next();
        update();
    }

    @Override
    public void onPrev() {
        device.prev();
        update();
    }

    @Override
    public void onLike(boolean liked) {
        // No update follows, because the like icon was already changed by the toggle.
        device.like(liked);
    }

    @Override
    public void onSeek(int positionMs) {
        // No update follows, so the bar keeps the dragged position until the next update.
        device.seek(positionMs);
    }

    @Override
    public void onVolume(float volume) {
        device.setVolume(volume);
        update();
    }
}
