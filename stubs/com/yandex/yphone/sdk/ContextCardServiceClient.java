package com.yandex.yphone.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the system SDK's context-card client (an outside service of the firmware). The
 * system keeps each card it is sent, with its notification flags, in {@link #added}.
 */
public class ContextCardServiceClient extends ServiceClient implements ContextCardClient {
    public static final List<AddCardCall> added = new ArrayList<>();

    public ContextCardServiceClient(Context context) {
        super(context);
    }

    public <T> RemoteRequest<T> createRequest(Class<T> resultType, Callable<T> call, int code) {
        return new RemoteRequest<>(call);
    }
}
