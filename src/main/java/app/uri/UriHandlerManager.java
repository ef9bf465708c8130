package app.uri;

/** Holds the app's URI handlers; LauncherGuard keeps the one instance. */
public final class UriHandlerManager {
}
