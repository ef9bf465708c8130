package com.yandex.yphone.sdk;

import java.util.concurrent.Callable;

/** Stand-in for the system SDK's add-card call (an outside service): the system keeps the card. */
public class AddCardCall implements Callable<RemoteBoolean> {
    public final ContextCardServiceClient client;
    public final ContextCard card;
    public final long flags;

    public AddCardCall(ContextCardServiceClient client, ContextCard card, long flags) {
        this.client = client;
        this.card = card;
        this.flags = flags;
    }

    @Override
    public RemoteBoolean call() {
        if (!client.bound) {
            throw new IllegalStateException("not bound");
        }
        synchronized (ContextCardServiceClient.added) {
            ContextCardServiceClient.added.add(this);
        }
        return new RemoteBoolean(true);
    }
}
