// Stand-in for Google Play services' Preconditions, PlatformVersion and Tasks.await (Google Play services can't
// run here), as FCM's notification display uses them.
package gms;

import android.os.Build;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import tasks.PendingTask;

public final class PlatformChecks {
    private PlatformChecks() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T checkNotNullValue(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static Object awaitTask(PendingTask task, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return task.await(timeout, unit);
    }
}
