/*
 * Disposable handle whose a() removes the stored Runnable from the host's handler, cancelling any
 * still-pending posts of that callback.
 */
package app.ui.lifecycle;

import kotlinx.coroutines.P_2;

public final class CallbackDisposable implements P_2 {
    public final HandlerScheduler host;
    public final Runnable callback;

    public CallbackDisposable(HandlerScheduler handler, Runnable runnable) {
        this.host = handler;
        this.callback = runnable;
    }

    @Override
    public final void a() {
        this.host.handler.removeCallbacks(this.callback);
    }
}
