package app.adapters;

/** An item of the home screen. */
public class ItemInfo {
}
