package com.stripe.android.stripe3ds2.views;

import android.view.View;

import app.ui.Dialog2;
import kotlin.jvm.functions.Function0;

/**
 * The app's own click listeners, merged into one class under this name (not a Stripe class): the
 * kind says which button it is, first and second are what that button works on.
 * Kind 28: the error dialog's close button closes the dialog, then runs the caller's action if any.
 */
public final class a_2 implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public a_2(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 28: {
                ((Dialog2) this.second).dismiss();
                Function0<?> action = (Function0<?>) this.first;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            default:
                return;
        }
    }
}
