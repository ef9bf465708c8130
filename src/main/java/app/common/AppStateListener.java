package app.common;

/** Told when the app comes to the foreground and when it leaves it. */
public interface AppStateListener {
    void onApplicationResumed();

    void onApplicationPaused();
}
