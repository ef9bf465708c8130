/*
 * Checks CachedResources, which keeps named values under generated ids. Values put into it are
 * found again by name and type, can be saved to preferences under a key and restored by a second
 * instance, and an XML value is read from a stored file path. Each test builds a fresh instance
 * over the Robolectric application context. The first test runs put, save, then construct, put and
 * restore in that order, which is how it shows that restored values can get new ids.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CachedResourcesTest {

    /**
     * Every instance gets the same Robolectric application, so preferences saved under key "p1" by
     * one instance can be read by a second instance built with that key.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesValuesUnderNewIdsAndRestoresThem() {
        CachedResources resources = new CachedResources(context, "p1");
        int id = resources.putString("title", "Hi");
        // The first value put into a fresh instance is expected to get id 2.
        assertEquals(2, id);
        assertEquals("Hi", resources.getString(id));
        // The package argument is "any" here and null below, and both lookups are expected to find
        // the value, so only name and type decide the match.
        assertEquals(id, resources.getIdentifier("title", "string", "any"));
        // Reading a string id as another type must throw NotFoundException rather than convert the
        // value.
        assertThrows(Resources.NotFoundException.class, () -> resources.getInteger(id));
        resources.putInteger("rows", 6);
        resources.saveToPrefs();

        CachedResources restored = new CachedResources(context, "p1");
        // This value is put before restoring, so an id is already taken when the saved values come
        // back; the test then expects the title under a different id than before.
        restored.putBoolean("flag", true);
        restored.restoreFromPrefs();
        int newId = restored.getIdentifier("title", "string", null);
        assertNotEquals(id, newId);
        assertEquals("Hi", restored.getString(newId));
        assertEquals(6, restored.getInteger(restored.getIdentifier("rows", "integer", null)));
    }

    @Test
    public void aNullValueIsRefusedWithoutBeingKept() {
        CachedResources resources = new CachedResources(context, null);
        // A null Integer is refused with NullPointerException. The test then checks that nothing
        // is kept under the key "rows_integer" (name, underscore, type), and that nothing appears
        // after a save and restore either: getIdentifier returns 0 when no value matches.
        assertThrows(NullPointerException.class, () -> resources.putInteger("rows", null));
        assertFalse(resources.hasValueOfType("rows_integer", Integer.class));
        resources.saveToPrefs();
        resources.restoreFromPrefs();
        assertEquals(0, resources.getIdentifier("rows", "integer", null));
    }

    @Test
    public void xmlIsReadFromTheStoredPath() throws Exception {
        File file = File.createTempFile("config", ".xml");
        Files.write(file.toPath(), "<favorites screens=\"2\"/>".getBytes("UTF-8"));
        CachedResources resources = new CachedResources(context, null);
        // For type "xml" the stored value is a file path, and getXml parses that file;
        // try-with-resources closes the parser.
        try (XmlResourceParser parser = resources.getXml(resources.putValue("workspace", "xml", file.getPath()))) {
            // The first next() moves from the document start to the root element.
            assertEquals(XmlPullParser.START_TAG, parser.next());
            assertEquals("favorites", parser.getName());
            assertEquals("2", parser.getAttributeValue(null, "screens"));
        }
    }
}
