package chatsettings;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import chatinfo.ChatInfo;

/** Stand-in for the messaging client's invite link loader (an outside service). */
public class InviteLinkLoader {
    public boolean started;
    public ChatInfo chatInfo;
    /** Null until loaded. */
    public volatile String inviteLink;
    public final String chatId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InviteLinkLoader(String chatId) {
        this.chatId = chatId;
    }

    /** Runs the loader's work on the main thread. */
    public Executor getScope() {
        return handler::post;
    }
}
