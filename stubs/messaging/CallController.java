package messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the messaging client's calls of one chat (an outside SDK): it keeps the calls started. */
public class CallController {
    public final String chat;
    public final Policy policy;
    public final boolean callsAvailable;
    /** The chats an audio call was started in, in order. */
    public final List<String> startedCalls = new ArrayList<>();

    public CallController(String chat, Policy policy, boolean callsAvailable) {
        this.chat = chat;
        this.policy = policy;
        this.callsAvailable = callsAvailable;
    }

    public boolean canCall() {
        return callsAvailable;
    }

    public void startAudioCall() {
        startedCalls.add(chat);
    }

    /** The chats that allow calls. */
    public static class Policy {
        public final Set<String> allowedChats = new HashSet<>();

        public boolean allows(String chat) {
            return allowedChats.contains(chat);
        }
    }
}
