/*
 * Pairs a package name with the DatabaseContent read for it, both fixed by the constructor.
 */
package workspace;

/** What was read from an installed home screen: its package and its workspace. */
public class LauncherInfo {
    public final String packageName;
    public final DatabaseContent content;

    public LauncherInfo(String packageName, DatabaseContent content) {
        this.packageName = packageName;
        this.content = content;
    }
}
