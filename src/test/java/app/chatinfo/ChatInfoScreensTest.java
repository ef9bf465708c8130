/*
 * Opens the chat info and contact info screens of MessengerActivity with data placed directly into
 * the shared MessengerClient maps, then checks the titles and the user gaps list. The helper lays
 * the window out at a fixed size because RecyclerView only creates child rows during a layout
 * pass. That pass is what lets the test count and read the gap rows.
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.launches.R;
import com.yandex.messaging.MessengerActivity;
import com.yandex.messaging.MessengerClient;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserGap;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatInfoScreensTest {

    /**
     * The screen kind and the id travel as intent extras. Measuring and laying out the decor view
     * at exactly 1080 by 1920 forces the layout pass the gap rows depend on.
     */
    public static MessengerActivity open(String screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessengerActivity.class)
                .putExtra(MessengerActivity.EXTRA_SCREEN, screen)
                .putExtra(MessengerActivity.EXTRA_ID, id);
        MessengerActivity activity = Robolectric.buildActivity(MessengerActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static String titleOf(MessengerActivity activity) {
        // The first attached view must be a vertical LinearLayout whose first child is a Toolbar
        // with the title TextView at index 0. Any change to that structure breaks this helper.
        LinearLayout container = (LinearLayout) activity.attached.get(0);
        assertEquals(LinearLayout.VERTICAL, container.getOrientation());
        return ((TextView) ((Toolbar) container.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void chatAndContactInfoShowTheirTitlesAndTheUsersGaps() {
        MessengerClient client = MessengerClient.INSTANCE;
        // The chat is put into the client's map before the screen opens, because the screen is
        // opened with only its id.
        client.chats.put("c1", new ChatData("c1", "Team"));
        MessengerActivity chat = open(MessengerActivity.CHAT_INFO, "c1");
        assertEquals("Team", titleOf(chat));
        assertTrue(chat.findViewById(R.id.chat_info_find_in_history_button).isShown());

        client.contacts.put("u1", new UserData("u1", "Ann"));
        // Two gaps: a one-day vacation (86400000 ms) whose comment is padded with spaces, and an
        // illness with a blank comment. The first checks that the comment is trimmed to at sea,
        // and the second that a blank comment is hidden.
        client.gaps.put("u1", Arrays.asList(new UserGap("vacation", 0, 86400000L, " at sea "),
                new UserGap("illness", 0, 0, "  ")));
        MessengerActivity contact = open(MessengerActivity.CONTACT_INFO, "u1");
        assertEquals("Contact info", titleOf(contact));
        assertEquals("Ann", ((TextView) contact.findViewById(R.id.contact_name)).getText().toString());
        RecyclerView gaps = contact.findViewById(R.id.user_gaps);
        assertEquals(View.VISIBLE, gaps.getVisibility());
        assertEquals(2, gaps.getChildCount());
        UserGapViewHolder vacation = (UserGapViewHolder) gaps.getChildViewHolder(gaps.getChildAt(0));
        UserGapViewHolder illness = (UserGapViewHolder) gaps.getChildViewHolder(gaps.getChildAt(1));
        assertTrue(vacation.getTitle().getText().toString().startsWith("On vacation, "));
        assertEquals("at sea", vacation.getComment().getText().toString());
        assertEquals(View.VISIBLE, vacation.getComment().getVisibility());
        // Colors are compared as ARGB ints; the vacation and illness rows get different background
        // colors.
        assertEquals(0xFF1B5E20, vacation.getTitle().getCurrentTextColor());
        assertEquals(0xFFC8E6C9, ((GradientDrawable) vacation.itemView.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFCDD2, ((GradientDrawable) illness.itemView.getBackground()).getColor().getDefaultColor());
        assertEquals(View.GONE, illness.getComment().getVisibility());

        // a recycled row that held a blank comment shows the next one
        gaps.getAdapter().onBindViewHolder(illness, 0);
        // The adapter rebinds the illness holder at position 0, putting the vacation gap into it,
        // so its comment must become visible again. A holder whose bind only ever hid the comment
        // would fail here.
        assertEquals(View.VISIBLE, illness.getComment().getVisibility());
    }
}
