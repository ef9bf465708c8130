package extensions;

import java.util.concurrent.Executor;

import streams.DataStream;

/** Stand-in for the messaging client's helpers (outside code). */
public final class Extensions {
    public static final String PRIVATE_CHAT = "private";

    private Extensions() {}

    public static boolean isPrivateChat(String chatType) {
        return PRIVATE_CHAT.equals(chatType);
    }

    /** Starts collecting the stream from the scope; values then run the stream's actions. */
    public static <T> void launchIn(final DataStream<T> stream, Executor scope) {
        scope.execute(() -> stream.collect(value -> { }));
    }
}
