/*
 * Wraps an OkHttp Callback and passes each failure and each response straight on to the wrapped
 * delegate. Before forwarding, it passes the call to Intrinsics.z with the label "call". The kind
 * field picks a switch branch, but kind 1, kind 2 and every other value run the same two steps.
 */
package api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import runtime.Intrinsics;

public final class CallbackWrapper implements Callback {
    public final int kind;
    public final Callback delegate;

    /**
     * kind is used only to choose a switch branch in the two callbacks; the delegate receives
     * every call on the thread that invoked this wrapper.
     */
    public CallbackWrapper(Callback delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (kind) {
            case 1:
                Intrinsics.z(call, "call");
                delegate.onFailure(call, e);
                return;
            case 2:
                Intrinsics.z(call, "call");
                delegate.onFailure(call, e);
                return;
        }
        Intrinsics.z(call, "call");
        delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (kind) {
            case 1:
                Intrinsics.z(call, "call");
                delegate.onResponse(call, response);
                return;
            case 2:
                Intrinsics.z(call, "call");
                delegate.onResponse(call, response);
                return;
        }
        Intrinsics.z(call, "call");
        delegate.onResponse(call, response);
    }
}
