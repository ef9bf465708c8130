package playback;

/** Hears the player's playback. */
public interface PlaybackListener {
}
