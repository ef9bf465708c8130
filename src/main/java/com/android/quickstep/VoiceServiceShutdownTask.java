/*
 * When run with n of 7 it tells the secondary voice interaction service target that it was shut
 * down; any other n does nothing.
 */
package com.android.quickstep;

import com.yandex.assistanu.core.sdk.SecondaryVoiceInteractionService;

/** The app's merged task: run() does the step of case n on the target. */
public final class VoiceServiceShutdownTask implements Runnable {
    public final Object target;
    public final int n;

    public VoiceServiceShutdownTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 7:
                // The voice manager shut the service down.
                ((SecondaryVoiceInteractionService) target).onShutdown();
                break;
        }
    }
}
