package app.checkout;

import android.view.View;

import g3.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final E7.a_2 callback;

    public CallbackClickListener(E7.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        E7.a_2 callback = this.callback;
        // Kind 0 requires a non-null callback. Any other kind quietly ignores a null callback.
        switch (kind) {
            case 0:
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
