package com.yandex.messaging;

import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserGap;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the messaging SDK's client and its server (an outside service): the chats, contacts
 * and user gaps that a run puts here are kept in memory.
 */
public final class MessengerClient {
    public static final MessengerClient INSTANCE = new MessengerClient();

    public final Map<String, ChatData> chats = new ConcurrentHashMap<>();
    /** The users in the contact list, by user id. */
    public final Map<String, UserData> contacts = new ConcurrentHashMap<>();
    public final Map<String, List<UserGap>> gaps = new ConcurrentHashMap<>();

    public List<UserGap> gapsOf(String userId) {
        List<UserGap> userGaps = gaps.get(userId);
        return userGaps == null ? Collections.<UserGap>emptyList() : userGaps;
    }
}
