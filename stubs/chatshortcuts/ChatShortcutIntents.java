package chatshortcuts;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;

import com.yandex.messaging.MessengerActivity;

/** Stand-in for the messaging client's chat shortcut intents (outside code): a shortcut opens its chat. */
public class ChatShortcutIntents {
    public static Intent createLaunchIntent(Context context, ChatShortcut shortcut) {
        return new Intent(Intent.ACTION_VIEW).setClass(context, MessengerActivity.class)
                .putExtra(MessengerActivity.EXTRA_ID, shortcut.dialogId);
    }

    public static ShortcutInfoCompat createShortcut(Context context, ChatShortcut shortcut, Intent launchIntent) {
        return new ShortcutInfoCompat.Builder(context, shortcut.getId())
                .setShortLabel(shortcut.title).setIntent(launchIntent).build();
    }
}
