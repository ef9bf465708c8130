/*
 * Drives the progress seek bar and the live label from a position and a duration, and passes user
 * drags on the bar to SeekCallback. Each setProgress call picks one of two modes: a bar scaled to
 * the track's duration, or the label alone when the duration isn't positive.
 */
package meldedor.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yandex.glagol.ui.GlagolSeekView;

/** The track's progress: a seek bar for a track of known length, the live label for a broadcast. */
public final class ProgressController {
    private final GlagolSeekView seekView;
    private final TextView liveBroadcast;

    public ProgressController(GlagolSeekView seekView, TextView liveBroadcast, SeekCallback callback) {
        this.seekView = seekView;
        this.liveBroadcast = liveBroadcast;
        // The bar's max is the duration in ms, so its progress values are positions in ms that
        // SeekCallback passes on unchanged.
        seekView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // setProgress calls made in code arrive with fromUser false and are not sent back
                // as seeks.
                if (fromUser) {
                    callback.onSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** durationMs 0 or less: a live broadcast. */
    public void setProgress(int positionMs, int durationMs) {
        boolean live = durationMs <= 0;
        // The hidden bar is INVISIBLE and keeps its space in the layout, while the hidden label is
        // GONE and takes none.
        seekView.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        liveBroadcast.setVisibility(live ? View.VISIBLE : View.GONE);
        // For a broadcast the bar keeps its old max and progress; for a track, 90000 of 180000 ms
        // puts the thumb halfway.
        if (!live) {
            seekView.setMax(durationMs);
            seekView.setProgress(positionMs);
        }
    }
}
