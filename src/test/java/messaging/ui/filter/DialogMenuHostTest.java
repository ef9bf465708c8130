/*
 * Checks DialogMenuHost.applyFilter on a plain container holding two rows. Each row's visibility
 * follows the filter given to the constructor. The forward button, found by its id, is also hidden
 * while its tag reads hidden_by_moderation.
 */
package messaging.ui.filter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.launches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogMenuHostTest {

    @Test
    public void forwardButtonShowsWhenTheFilterAllowsAndModerationHasNotHiddenIt() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        TextView forward = new TextView(context);
        forward.setId(R.id.dialog_item_forward_button);
        TextView copy = new TextView(context);
        container.addView(forward);
        container.addView(copy);
        // A one-element array lets the lambda see a value that the test changes later, since
        // captured locals must be effectively final.
        boolean[] allowed = {true};
        DialogMenuHost host = new DialogMenuHost((row, menu) -> allowed[0]);

        host.applyFilter(container);
        assertEquals(View.VISIBLE, forward.getVisibility());
        // The tag hides only the forward button. The copy row, which has no id or tag, stays
        // visible.
        forward.setTag("hidden_by_moderation");
        host.applyFilter(container);
        assertEquals(View.GONE, forward.getVisibility());
        assertEquals(View.VISIBLE, copy.getVisibility());
        // Once the filter refuses, both rows are hidden even though the tag has been cleared.
        allowed[0] = false;
        forward.setTag(null);
        host.applyFilter(container);
        assertEquals(View.GONE, forward.getVisibility());
        assertEquals(View.GONE, copy.getVisibility());
    }
}
