package tasks;

import java.util.concurrent.Executor;

/** Stand-in for the messaging client's task launcher (outside code): runs the block in the scope. */
public final class TaskLauncher {

    private TaskLauncher() {}

    public static void start(Executor scope, Object context, int start, Runnable block, int flags, Object unused) {
        scope.execute(block);
    }
}
