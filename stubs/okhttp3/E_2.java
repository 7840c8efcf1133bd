// Adapter: okhttp3.E_2 is an obfuscated name of okhttp's RealCall.AsyncCall: runs its call d and hands
// the outcome to the callback.
package okhttp3;

import java.io.IOException;

public final class E_2 implements Runnable {
    public final F d;
    private final Callback callback;

    public E_2(F call, Callback callback) {
        this.d = call;
        this.callback = callback;
    }

    @Override
    public void run() {
        Response response;
        try {
            response = d.call.execute();
        } catch (IOException e) {
            callback.onFailure(d.call, e);
            return;
        }
        try {
            callback.onResponse(d.call, response);
        } catch (IOException e) {
            callback.onFailure(d.call, e);
        }
    }
}
