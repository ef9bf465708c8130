package com.yandex.yphone.sdk;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the system SDK's call to its service (an outside service of the firmware): the
 * service answers at once, in the caller's thread.
 */
public class RemoteRequest<T> {
    public final Callable<T> call;
    public Callback<T> callback;
    public volatile boolean cancelled;

    public RemoteRequest(Callable<T> call) {
        this.call = call;
    }

    public interface Callback<T> {
        void onResult(T result);

        void onError(Exception e);
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void start() {
        T result;
        try {
            result = call.call();
        } catch (Exception e) {
            if (!cancelled) {
                callback.onError(e);
            }
            return;
        }
        if (!cancelled) {
            callback.onResult(result);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public T await(long timeout, TimeUnit unit) throws Exception {
        return call.call();
    }
}
