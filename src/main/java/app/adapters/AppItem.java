package app.adapters;

/** An app on the home screen. */
public class AppItem extends ItemInfo {
}
