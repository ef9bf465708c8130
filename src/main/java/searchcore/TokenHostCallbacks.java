/*
 * Adds a single read of the last session token to the marker host interface.
 */
package searchcore;

/**
 * A search host that also keeps the token of the last search session.
 */
public interface TokenHostCallbacks extends SearchHostCallbacks {
    String getLastUsedToken();
}
