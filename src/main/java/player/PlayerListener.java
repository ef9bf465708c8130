package player;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/** Gives the player what it needs to play a track. */
public interface PlayerListener {

    /** The DRM session manager for a track of this format. */
    DrmSessionManager onDrmSessionReady(Format format);
}
