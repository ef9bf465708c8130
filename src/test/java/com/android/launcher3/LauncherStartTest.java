/*
 * Launches an activity in Robolectric on a 360x640 dp xxhdpi screen, which is 1080x1920 px. It
 * lays the window out at that size and prints each visible view with its id, its text and its
 * on-screen bounds. The activity class comes from the start.activity system property and defaults
 * to Launcher. Only for Launcher does it also check that the workspace sits directly in the drag
 * layer and spans the full width.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.launches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the home activity as Android would (create, start, resume, laid out on a 1080x1920
 * screen) and prints the visible view tree. -Dstart.activity=<class> starts another activity of
 * the manifest instead: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherStartTest {

    @Test
    public void startsAndShowsItsFrame() throws Exception {
        String name = System.getProperty("start.activity", Launcher.class.getName());
        // Class.forName throws if the name is unknown, and asSubclass throws ClassCastException if
        // the class is not an Activity, so a wrong property fails the test before anything starts.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out with EXACTLY specs pins the decor view to 1080x1920 px, so the
        // printed bounds are in that frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen of " + name + ":");
        print(root, "");
        if (activity instanceof Launcher) {
            View workspace = activity.findViewById(R.id.workspace);
            assertNotNull(workspace);
            assertEquals(((Launcher) activity).dragLayer, workspace.getParent());
            assertEquals(1080, workspace.getWidth());
        }
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect bounds = new Rect();
        // Gives the part of the view that is visible on screen, in window coordinates; a view
        // clipped by its parent gets the clipped rect.
        view.getGlobalVisibleRect(bounds);
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Prints a line such as `  FrameLayout #workspace [0,0][1080,1920]`, since toShortString
        // writes [left,top][right,bottom].
        System.out.println(line.append(' ').append(bounds.toShortString()));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
