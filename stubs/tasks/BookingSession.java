// Stand-in for a Play-services Task completed by its owner (TaskCompletionSource's task; Google Play services can't
// run here): it holds the result once set.
package tasks;

public class BookingSession {
    private Object result;
    private boolean complete;

    public synchronized void setResult(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.complete = true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }
}
