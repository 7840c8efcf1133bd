// Stand-in for androidx.core's font-callback runnable (CallbackWithHandler): hands a fetched typeface to the
// callback on the handler's thread.
package fontload;

import mapui.HeaderMap;

public final class ResultRunnable implements Runnable {
    private final HeaderMap callback;
    private final Object value;

    public ResultRunnable(Object owner, HeaderMap callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.result = value;
    }
}
