// Stand-in for a Play-services Task completed from another thread (Google Play services can't run here): one
// result or failure, awaited with a timeout.
package tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PendingTask {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception failure;

    public void setResult(Object result) {
        this.result = result;
        done.countDown();
    }

    public void setException(Exception failure) {
        this.failure = failure;
        done.countDown();
    }

    public Object await(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return result;
    }
}
