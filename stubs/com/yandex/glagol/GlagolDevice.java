package com.yandex.glagol;

/**
 * Stand-in for a remote media device and its remote protocol (an outside device): it keeps the
 * track it plays and the state the player panel sends it.
 */
public class GlagolDevice {
    public String title;
    public String subtitle;
    /** 0 or less for a live broadcast. */
    public int durationMs;
    public int positionMs;
    public boolean playing;
    public boolean liked;
    public float volume = 0.5f;
    /** The track's place in the queue; next and prev move it. */
    public int trackIndex;

    public void play(boolean playing) {
        this.playing = playing;
    }

    public void next() {
        trackIndex++;
        positionMs = 0;
    }

    public void prev() {
        trackIndex = Math.max(0, trackIndex - 1);
        positionMs = 0;
    }

    public void seek(int positionMs) {
        this.positionMs = positionMs;
    }

    public void like(boolean liked) {
        this.liked = liked;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }
}
