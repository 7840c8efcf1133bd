// Stand-in for the Play-services task runnable (Tasks.call's body) that the notification display code (ScreenBinder
// mode 7) names androidx.appcompat.widget.j_2: runs the callable and completes the task with its result or failure.
package androidx.appcompat.widget;

import java.util.concurrent.Callable;
import tasks.PendingTask;

public final class j_2 implements Runnable {
    private final PendingTask task;
    private final Callable callable;

    public j_2(PendingTask task, Callable callable, int kind) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        }
    }
}
