/*
 * A Runnable for the service's handler. It only calls onReady on its service, which sets state to
 * STATE_READY.
 */
package com.yandex.assistanu.core.sdk;

/** The manager's "ready" call, run on the service's main thread. */
public class ServiceCallbackTask implements Runnable {
    private final SecondaryVoiceInteractionService service;

    public ServiceCallbackTask(SecondaryVoiceInteractionService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.onReady();
    }
}
