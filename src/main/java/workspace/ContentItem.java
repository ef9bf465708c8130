/*
 * Holds one workspace row as plain public fields; a null number means the stored column was null.
 */
package workspace;

/** One item of a workspace: where it stands and what it opens (an intent, or a widget's provider). */
public class ContentItem {
    public String title;
    public String intent;
    public String widgetProvider;
    public Integer container;
    public Integer screen;
    public Integer cellX;
    public Integer cellY;
    public Integer itemType;
}
