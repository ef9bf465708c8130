/*
 * load posts the lookup to the main looper, so the callback always runs on a later turn of the
 * main thread, even when load is called there, and reads client.links as it stands at that time
 * rather than at the call.
 */
package messaging.links;

import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.MessengerClient;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks the messenger client for the links sent in a chat; the answer comes later, on the main
 * thread. A chat the client does not know gives no answer.
 */
public class LinksLoaderProvider {
    private final MessengerClient client;
    private final String chatId;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LinksLoaderProvider(MessengerClient client, String chatId) {
        this.client = client;
        this.chatId = chatId;
    }

    public void load(Function1<? super List<LinkItem>, Unit> onLoaded) {
        main.post(() -> {
            List<LinkItem> links = client.links.get(chatId);
            // For a null answer onLoaded is never called, and the caller is not told.
            if (links != null) {
                onLoaded.invoke(links);
            }
        });
    }
}
