/*
 * PayPal payment entry: bind passes the discount and both callbacks to the WalletProvider.
 * attachTo replaces the container's children with a freshly inflated info view carrying the PayPal
 * title and description.
 */
package paymentmethods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listing.ListItem;

import checks.NullChecks;

import icons.IconLoader;

import app.payment.providers.WalletProvider;

import callbacks.SuccessCallback;

import callbacks.BinaryCallback;
import io.ralbetia.padamvx.R;

public final class PaypalMethod implements ListItem {
    public final Context context;
    public final WalletProvider paypalHandler;
    public final String title;
    public final Drawable icon;
    public final String label;
    public View view;


    public PaypalMethod(final Context context, final WalletProvider paypalHandler) {
        this.context = context;
        this.paypalHandler = paypalHandler;
        // Name and label are fixed strings rather than resources; only the icon is loaded, through
        // IconLoader.
        this.title = "Paypal";
        this.icon = IconLoader.loadDrawable(context, R.drawable.ic_paypal);
        this.label = "PAYPAL";
    }

    @Override
    public final void bind(final int discount, final SuccessCallback successCallback, final BinaryCallback errorCallback) {
        // bind returns right after the call; the outcome reaches the caller only through the
        // callbacks the provider invokes.
        paypalHandler.pay(discount, successCallback, errorCallback);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final void attachTo(final LinearLayout linearLayout) {
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_payment_method_info, linearLayout, false);
        NullChecks.checkNotNull(inflate);
        this.view = inflate;
        // removeAllViews runs before addView so the inflated view is the only child, and
        // attachToRoot false above keeps it from being added twice.
        linearLayout.removeAllViews();
        View view = this.view;
        // Each read of this.view is null-checked, and any null ends in throwUninitialized then
        // throw null.
        if (view != null) {
            linearLayout.addView(view);
            View view2 = this.view;
            if (view2 != null) {
                ((TextView) view2.findViewById(R.id.text_payment_method_title)).setText(context.getString(R.string.TEXT_PAYPAL_TITLE));
                View view3 = this.view;
                if (view3 != null) {
                    ((TextView) view3.findViewById(R.id.text_payment_method_description)).setText(context.getString(R.string.TEXT_PAYPAL_DESCRIPTION));
                    return;
                }
                NullChecks.throwUninitialized("view");
                throw null;
            }
            NullChecks.throwUninitialized("view");
            throw null;
        }
        NullChecks.throwUninitialized("view");
        throw null;
    }

    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final String getName() {
        return this.title;
    }
}
