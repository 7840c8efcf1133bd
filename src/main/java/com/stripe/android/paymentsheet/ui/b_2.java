package com.stripe.android.paymentsheet.ui;

import android.view.ViewTreeObserver;
import androidx.core.widget.NestedScrollView;

import app.ui.signin.AuthFormView;
import io.ralbetia.padamvx.R;

/**
 * The app's scroll listeners under this name (not a Stripe class), one kind each. Kind 2, the
 * sign-in dialog's content (AuthFormView): the dialog keeps how far its form is scrolled in its
 * state.
 */
public final class b_2 implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Object owner;

    public b_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        AuthFormView form = (AuthFormView) this.owner;
        form.state = ((NestedScrollView) form.contentView.findViewById(R.id.content_scroll_view)).getScrollY();
    }
}
