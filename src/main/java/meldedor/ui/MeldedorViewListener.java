/*
 * onSeek takes milliseconds, and onVolume a fraction from 0 to 1, as MeldedorController sends
 * them.
 */
package meldedor.ui;

/** What the panel's controls ask of the player. */
public interface MeldedorViewListener {
    void onPlayPause();

    void onNext();

    void onPrev();

    void onLike(boolean liked);

    void onSeek(int positionMs);

    void onVolume(float volume);
}
