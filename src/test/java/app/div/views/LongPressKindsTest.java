/*
 * Checks several kinds of long press: suggest list items, a text view with a copy action, a file
 * row, and LongClickDispatcher. Each case performs the long click and then checks its effect. The
 * effect is either which callback ran, what reached the clipboard, or what a menu view shows.
 */
package app.div.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import clipboard.ClipboardController;

import com.yandex.launches.search.suggest.SuggestList;

import files.browser.FileItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textactions.TextActionsController;
import textactions.TextCopyPresenter;

@RunWith(RobolectricTestRunner.class)
public class LongPressKindsTest {

    @Test
    public void eachKindOfLongPressDoesItsAction() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> pressed = new ArrayList<>();
        SuggestList list = new SuggestList(context, pressed::add);
        // The second argument sets the item's kind. After both long presses only weather has
        // reached the callback, and the list is left with one child.
        SuggestList.ItemView query = list.addItem("weather", 0);
        SuggestList.ItemView pinned = list.addItem("news", 1);
        assertTrue(query.performLongClick());
        assertTrue(pinned.performLongClick());
        assertEquals(List.of("weather"), pressed);
        assertEquals(1, list.getChildCount());

        Activity screen = Robolectric.setupActivity(Activity.class);
        TextView text = new TextView(screen);
        screen.setContentView(text);
        TextCopyPresenter presenter = new TextCopyPresenter(new ClipboardController(context), text);
        TextActionsController controller = new TextActionsController(text, presenter);
        // Without selected text the long click is still consumed. Once selectedText is set, the
        // next long click copies it, and the clip appears after the main looper is idled, with the
        // presenter counting one copied notice.
        assertTrue(text.performLongClick());
        controller.selectedText = "abc";
        assertTrue(text.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, presenter.copiedShown);

        View menu = new View(context);
        // A long click on the file row is consumed and hides the menu view passed to the holder.
        assertTrue(new FileItemViewHolder(new View(context), menu).itemView.performLongClick());
        assertEquals(View.GONE, menu.getVisibility());

        // A function that returns false makes onLongClick return false, so the long click is left
        // unconsumed.
        assertFalse(new LongClickDispatcher((Function1<View, Boolean>) v -> false, 0)
                .onLongClick(new View(context)));
    }
}
