package chatdata;

import java.util.HashMap;
import java.util.Map;

import streams.DataStream;

/** Stand-in for the messaging client's chat data source (an outside service): a stream per chat. */
public class ChatDataSource {
    private final Map<String, DataStream<ChatData>> streams = new HashMap<>();

    public synchronized DataStream<ChatData> observe(String chatId) {
        DataStream<ChatData> stream = streams.get(chatId);
        if (stream == null) {
            stream = new DataStream<>();
            streams.put(chatId, stream);
        }
        return stream;
    }
}
