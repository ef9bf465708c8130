/*
 * Holds the package name given at construction; the field never changes afterwards.
 */
package app.config;

/** The app's fixed configuration: its package. */
public class AppConfig {
    public final String packageName;

    public AppConfig(String packageName) {
        this.packageName = packageName;
    }
}
