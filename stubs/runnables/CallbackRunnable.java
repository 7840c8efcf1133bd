// Stand-in for androidx.core's font-callback failure runnable: hands the failure status to the callback.
package runnables;

import mapui.HeaderMap;

public final class CallbackRunnable implements Runnable {
    private final HeaderMap callback;
    private final int status;

    public CallbackRunnable(Object owner, HeaderMap callback, int status, int unused, int kind) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        callback.result = status;
    }
}
