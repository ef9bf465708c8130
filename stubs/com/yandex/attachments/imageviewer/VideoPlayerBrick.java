package com.yandex.attachments.imageviewer;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.yandex.attachments.base.FileInfo;
import com.yandex.bricks.Brick;
import com.yandex.launches.R;

/** Stand-in for the attachments library's video player (outside code): plays its file through ExoPlayer. */
public class VideoPlayerBrick extends Brick {
    private final Context context;
    private final FileInfo video;
    public MutableLiveData<Boolean> playbackState = new MutableLiveData<>();
    public ViewHolder viewHolder;
    public ExoPlayer exoPlayer;

    public VideoPlayerBrick(Context context, FileInfo video) {
        this.context = context;
        this.video = video;
    }

    @Override
    public View getView() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(context);
        }
        return viewHolder.root;
    }

    public void play() {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(context).build();
            exoPlayer.setVideoSurfaceView(viewHolder.surface);
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(video.uri));
        exoPlayer.prepare();
        exoPlayer.play();
        viewHolder.playButton.setImageResource(R.drawable.attach_video_pause);
        playbackState.setValue(true);
    }

    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        playbackState.setValue(false);
    }

    public static class ViewHolder {
        final FrameLayout root;
        final SurfaceView surface;
        public final ImageView playButton;

        ViewHolder(Context context) {
            root = new FrameLayout(context);
            surface = new SurfaceView(context);
            playButton = new ImageView(context);
            playButton.setImageResource(R.drawable.attach_video_play);
            root.addView(surface);
            root.addView(playButton);
        }
    }
}
