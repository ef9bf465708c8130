package com.yandex.passport.internal.lx;

import android.os.Handler;

import app.common.WorkerThread;

/** Stand-in for the sign-in SDK's task runner (outside code): runs a task on the worker thread. */
public final class j_2 {
    private j_2() {
    }

    public static e_2 e(Runnable task) {
        new Handler(WorkerThread.get().handlerThread.getLooper()).post(task);
        return new e_2();
    }
}
