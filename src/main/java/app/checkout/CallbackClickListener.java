/*
 * Click listener that runs a stored no-argument callback on each click, with kind choosing how a
 * null callback is treated.
 */
package app.checkout;

import android.view.View;

import g3.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 callback;

    public CallbackClickListener(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Function0 callback = this.callback;
        switch (kind) {
            case 0:
                // Kind 0 puts the callback through a not-null check before invoking it; any other
                // kind simply skips a null callback.
                Intrinsics.checkNotNullParameter(callback, "$validate");
                callback.invoke();
                return;
            default:
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
        }
    }
}
