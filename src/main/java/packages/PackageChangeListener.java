/*
 * Receives install, update, change and removal callbacks, each identified only by a package name.
 */
package packages;

/** Told of app package events, with the package's name. */
public interface PackageChangeListener {

    void onPackageChanged(String packageName);

    void onPackageUpdated(String packageName);

    void onPackageRemoved(String packageName);

    void onPackageAdded(String packageName);
}
