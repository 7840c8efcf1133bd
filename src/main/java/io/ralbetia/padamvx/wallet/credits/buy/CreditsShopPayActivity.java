package io.ralbetia.padamvx.wallet.credits.buy;

import app.checkout.PaymentFlow;
import app.callbacks.CallbackLambda;
import app.listing.ItemListener;
import app.listing.ListItem;
import app.payment.modes.PaymentModeSection;
import app.screens.BaseActivity;
import app.util.CompatUtils;
import app.wallet.CreditsShopPayCallback;

import di.providers.Analytics;

import payment.StripePaymentProvider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.p_2;

import io.ralbetia.padamvx.App;

import java.util.LinkedHashMap;

import payment.ParcelableValues;
import io.ralbetia.padamvx.R;

/**
 * Credit-pack payment screen. onCreate shows a loading dialog and asks PaymentFlow for payment
 * data from the Stripe provider. It passes an error callback and a success callback that share
 * that dialog, then registers the activity with the payment provider manager. Activity results go
 * to the Stripe provider, so it can finish flows it started from this screen. Item clicks from
 * payment mode lists are ignored.
 */
public final class CreditsShopPayActivity extends BaseActivity implements ItemListener {
    public static final int INITIAL_STATE;
    public final LinkedHashMap viewCache;
    public final String screenName;
    public PaymentModeSection paymentModeSection;
    public ParcelableValues creditPackToBuy;

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * Caches findViewById results by id in viewCache. Null results are not stored, so each later
     * lookup of that id searches the hierarchy again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The provider can be null, so results are forwarded only when it exists. The resultCode
        // is not passed on.
        StripePaymentProvider stripeProvider = App.getPaymentProviderManager().stripeProvider;
        if (stripeProvider != null) {
            stripeProvider.handleActivityResult(requestCode, data);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_credits_shop_pay);
        p_2 loadingDialog = CompatUtils.showLoadingDialog(this);
        Analytics analytics = Analytics.INSTANCE;
        PaymentFlow paymentFlow = Analytics.getPaymentFlow();
        CallbackLambda paymentError = new CallbackLambda(loadingDialog, this, 22);
        CreditsShopPayCallback paymentRequest = new CreditsShopPayCallback(loadingDialog, this, 0);
        // The provider is read at call time and may be null here. The success and error callbacks
        // both receive loadingDialog.
        paymentFlow.requestPaymentData(App.getPaymentProviderManager().stripeProvider, paymentError, paymentRequest);
        App.getPaymentProviderManager().register(this);
    }

    @Override
    public final void onItemClick(ListItem mode) {
        // Nothing to do here.
    }

    public CreditsShopPayActivity() {
        super(false, 3);
        this.viewCache = new LinkedHashMap();
        this.screenName = "Activity_SHOP_CREDITS_PAY";
    }

    static {
        INITIAL_STATE = 0;
    }
}
