/*
 * Zero-cost entry: bind reports success with the free state at once, ignoring the discount and the
 * error callback, and attachTo leaves the container untouched.
 */
package paymentmethods;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import app.listing.ListItem;

import payment.PaymentMethodParams;

import callbacks.SuccessCallback;

import callbacks.BinaryCallback;

public final class FreeMethod implements ListItem {
    public final PaymentMethodParams state = PaymentMethodParams.free;

    @Override
    public final void bind(final int discount, final SuccessCallback successCallback, final BinaryCallback errorCallback) {
        successCallback.invoke(this.state);
    }

    @Override
    public final Drawable getIcon() {
        // No icon, unlike a resource-backed entry.
        return null;
    }

    @Override
    public final String getLabel() {
        return "FREE";
    }

    @Override
    public final String getName() {
        return "FREE";
    }

    @Override
    public final void attachTo(LinearLayout linearLayout) {
    }
}
