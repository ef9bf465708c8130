package no;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the remote config service (an outside server): the values a run puts in. */
public class RemoteConfig {
    public final Map<String, String> values = new ConcurrentHashMap<>();

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
