package com.yandex.yphone.sdk;

import java.util.concurrent.Callable;

/** Stand-in for the system SDK's add-card call (an outside service): the system keeps the card. */
public class AddCardCall implements Callable<RemoteBoolean> {
    public final AbstractBadgeProvider client;
    public final ContextCard card;
    public final long flags;

    public AddCardCall(AbstractBadgeProvider client, ContextCard card, long flags) {
        this.client = client;
        this.card = card;
        this.flags = flags;
    }

    @Override
    public RemoteBoolean call() {
        if (!client.bound) {
            throw new IllegalStateException("not bound");
        }
        synchronized (AbstractBadgeProvider.added) {
            AbstractBadgeProvider.added.add(this);
        }
        return new RemoteBoolean(true);
    }
}
