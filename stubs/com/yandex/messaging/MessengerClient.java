package com.yandex.messaging;

import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserGap;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import messaging.links.LinkItem;

import spamreport.SpamReportController;

/**
 * Stand-in for the messaging SDK's client and its server (an outside service): the chats, contacts,
 * user gaps and the links sent in chats that a run puts here are kept in memory.
 */
public final class MessengerClient {
    public static final MessengerClient INSTANCE = new MessengerClient();

    public final Map<String, ChatData> chats = new ConcurrentHashMap<>();
    /** The users in the contact list, by user id. */
    public final Map<String, UserData> contacts = new ConcurrentHashMap<>();
    public final Map<String, List<UserGap>> gaps = new ConcurrentHashMap<>();
    /** The messages with links of each chat, by chat id. */
    public final Map<String, List<LinkItem>> links = new ConcurrentHashMap<>();
    /** Whether the server syncs the user's contacts. */
    public volatile boolean contactsSyncEnabled = true;
    /** The messenger's theme in the user's profile: 0 light, 1 dark. */
    public volatile int theme = 1;
    /** The spam reports sent to the server. */
    public final SpamReportController.Reporter spamReports = new SpamReportController.Reporter();

    public List<UserGap> gapsOf(String userId) {
        List<UserGap> userGaps = gaps.get(userId);
        return userGaps == null ? Collections.<UserGap>emptyList() : userGaps;
    }
}
