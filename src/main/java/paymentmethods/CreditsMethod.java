/*
 * Credits payment entry. bind deducts the discount from the shared payment flow's credit balance,
 * publishes the remaining amount and reports success at once. attachTo builds a balance holder
 * from the order's price and the text callback, then hides its header, separator and referral
 * button.
 */
package paymentmethods;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listing.ListItem;

import app.model.Order;

import app.listeners.TextCallback;

import app.payment.ui2.PaymentMethodHolder;

import app.checkout.PaymentFlow;

import app.model2.DoubleFanout;

import payment.PaymentMethodParams;

import di.providers.Analytics;

import checks.NullChecks;

import views.ViewUtils;

import callbacks.SuccessCallback;

import callbacks.BinaryCallback;
import io.ralbetia.padamvx.R;

public final class CreditsMethod implements ListItem {

    public final Context context;
    /**
     * May be null, in which case attachTo adds nothing to the container.
     */
    public final Order creditsInfo;
    public final TextCallback callback;
    public final String title;
    public final Drawable icon;
    public final String label;
    public final PaymentMethodParams defaultState;
    /**
     * Set only by attachTo, and only when an order is present.
     */
    public PaymentMethodHolder creditsBalanceView;

    public CreditsMethod(final Context context, final Order order, final TextCallback textCallback) {
        this.context = context;
        this.creditsInfo = order;
        this.callback = textCallback;
        String string = context.getString(R.string.LABEL_CREDITS);
        NullChecks.checkExpressionNotNull(string, "context.getString(R.string.LABEL_CREDITS)");
        this.title = string;
        this.icon = context.getDrawable(R.drawable.ic_payment_credits);
        String string2 = context.getString(R.string.CREDITS);
        NullChecks.checkExpressionNotNull(string2, "context.getString(R.string.CREDITS)");
        this.label = string2;
        // State handed to successCallback by bind.
        this.defaultState = PaymentMethodParams.credit;
    }

    @Override
    public final void bind(final int discount, final SuccessCallback successCallback, final BinaryCallback errorCallback) {
        Analytics analytics = Analytics.INSTANCE;
        PaymentFlow paymentFlow = Analytics.getPaymentFlow();
        // Division keeps the fractional part, so a discount of 250 subtracts 2.5 and 99 subtracts 0.99. A zero
        // or negative discount subtracts nothing.
        double remaining = Analytics.getPaymentFlow().creditBalance - (discount > 0 ? discount / 100.0 : 0);
        // Nothing clamps the result, so a discount above the balance yields a negative value. If
        // paymentInfo is null, the value is computed but not published.
        DoubleFanout store = paymentFlow.paymentInfo;
        if (store != null) {
            store.onValue(remaining);
        }
        // errorCallback is never used; success is reported whether or not a fanout exists.
        successCallback.invoke(this.defaultState);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final void attachTo(final LinearLayout linearLayout) {
        Order order = this.creditsInfo;
        if (order != null) {
            // The holder receives the container, the order's price and the text callback.
            PaymentMethodHolder holder = new PaymentMethodHolder(this.context, linearLayout, order.price, this.callback);
            this.creditsBalanceView = holder;
            // Each view is looked up by id and checked with NullChecks before it is hidden, so a
            // missing id fails here rather than in ViewUtils.hide.
            ConstraintLayout constraintLayout = (ConstraintLayout) ((View) holder.view).findViewById(R.id.block_credits_title);
            NullChecks.checkExpressionNotNull(constraintLayout, "view.block_credits_title");
            ViewUtils.hide(constraintLayout);
            AppCompatImageView appCompatImageView = (AppCompatImageView) ((View) holder.view).findViewById(R.id.separator_header);
            NullChecks.checkExpressionNotNull(appCompatImageView, "view.separator_header");
            ViewUtils.hide(appCompatImageView);
            PaymentMethodHolder creditsBalanceView2 = this.creditsBalanceView;
            NullChecks.checkNotNull(creditsBalanceView2);
            CardView cardView = (CardView) ((View) creditsBalanceView2.view).findViewById(R.id.btn_show_referral_code);
            NullChecks.checkExpressionNotNull(cardView, "view.btn_show_referral_code");
            ViewUtils.hide(cardView);
            PaymentMethodHolder creditsBalanceView3 = this.creditsBalanceView;
            NullChecks.checkNotNull(creditsBalanceView3);
            NullChecks.checkExpressionNotNull(creditsBalanceView3.getView(), "creditsBalanceView!!.view");
        }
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
