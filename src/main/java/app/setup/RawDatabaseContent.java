/*
 * Holds two row lists that start empty; the fields are final, but the lists stay mutable.
 */
package app.setup;

import android.content.ContentValues;

import java.util.ArrayList;

/** Items and screens exactly as another launcher's database gave them. */
public class RawDatabaseContent {
    public final ArrayList<ContentValues> items = new ArrayList<>();
    public final ArrayList<ContentValues> screens = new ArrayList<>();
}
