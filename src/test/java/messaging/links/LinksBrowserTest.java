/*
 * Fills the shared MessengerClient with one chat and one link item, then opens the links screen
 * for that chat and checks the row's bindings. It then long-presses the URL chip and opens the row
 * menu to check which actions each one offers. The menu rows are read from the latest AlertDialog,
 * and only the visible ones count.
 */
package messaging.links;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chatinfo.ChatInfoScreensTest;

import browser.AuthorInfo;

import com.yandex.launches.R;
import com.yandex.messaging.MessengerActivity;
import com.yandex.messaging.MessengerClient;
import com.yandex.messaging.internal.entities.ChatData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksBrowserTest {

    /** The shown rows of the menu on screen. */
    private static List<TextView> menuRows() {
        // This always reads the most recent dialog, so it has to be called again after each click
        // that opens a menu.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup container = (ViewGroup) shadowOf(dialog).getView();
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Hidden rows are skipped, so the result lists only the options a user can see. The
            // cast assumes every child is a TextView.
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                rows.add((TextView) container.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(List<TextView> rows) {
        List<String> texts = new ArrayList<>();
        for (TextView row : rows) {
            texts.add(row.getText().toString());
        }
        return texts;
    }

    @Test
    public void aLinkRowCopiesFromItsChipAndOffersForwardFromItsMenu() {
        MessengerClient client = MessengerClient.INSTANCE;
        // MessengerClient.INSTANCE is shared, so its chats are cleared first. The forward option
        // below depends on how many chats exist.
        client.chats.clear();
        client.chats.put("l1", new ChatData("l1", "Links"));
        // A single link, with a preview titled A, no other preview fields, and the author Ann. The
        // assertions below are matched to this data.
        client.links.put("l1", Collections.singletonList(new LinkItem(7, Collections.singletonList("https://a.test"),
                new LinkItem.Preview("https://a.test", "A", null, null, null, null), new AuthorInfo("Ann"), "?", false)));
        MessengerActivity activity = ChatInfoScreensTest.open(MessengerActivity.LINKS, "l1");
        // The list is reached by walking from content to its first child and then to that view's
        // first child. Any change to how the links screen nests its views breaks this lookup.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        View row = list.getChildAt(0);
        ViewGroup chips = row.findViewById(R.id.link_list);
        assertEquals(1, chips.getChildCount());
        TextView chip = (TextView) chips.getChildAt(0);
        assertEquals("https://a.test", chip.getText().toString());
        assertEquals("A", ((TextView) row.findViewById(R.id.link_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.link_content).getVisibility());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.message_author)).getText().toString());
        // With no icon in the preview, the link icon is expected to be the placeholder favicon
        // drawable.
        assertEquals(R.drawable.msg_ic_favicon_placeholder,
                shadowOf(((ImageView) row.findViewById(R.id.link_icon)).getDrawable()).getCreatedFromResId());

        chip.performLongClick();
        assertEquals(Arrays.asList("Open link", "Copy"), texts(menuRows()));
        // Index 1 is Copy, following the order asserted above. The clipboard then holds the chip's
        // URL, and a toast confirms the copy.
        menuRows().get(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.test", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        // forwarding needs another chat to forward to
        row.findViewById(R.id.link_item_menu).performClick();
        // While l1 is the only chat, Forward link is left out and only Copy shows. Adding l2 and
        // opening the menu again puts Forward link first.
        assertEquals(Collections.singletonList("Copy"), texts(menuRows()));
        client.chats.put("l2", new ChatData("l2", "Other"));
        row.findViewById(R.id.link_item_menu).performClick();
        assertEquals(Arrays.asList("Forward link", "Copy"), texts(menuRows()));
    }
}
