/*
 * Credit-pack shop screen. onCreate disables the pay button, registers with the payment provider
 * manager, shows a loading dialog and sends a GET to get-credit-purchase-conditions. Success and
 * error both go to CreditsShopCallback instances that share the dialog and differ only in their
 * last argument (0 or 1). A pack choice arrives through onCreditsPackSelected, which updates the
 * selection flags in listeners, stores selectedPack, refreshes creditsShopAdapter and enables the
 * pay button.
 */
package io.ralbetia.padamvx.wallet.credits.buy;

import adapter.SettingsClickListener;
import app.adapters.MultiTypeAdapter;
import app.credits.CreditsListener;
import app.screens.BaseActivity;
import app.util.CompatUtils;
import app.wallet.CreditsShopCallback;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.response.ResponseDispatcher;

import di.providers.Analytics;

import payment.ParcelableValues;

import android.os.Bundle;
import android.view.View;

import app.ui.p_2;

import io.ralbetia.padamvx.App;
import io.ralbetia.padamvx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CreditsShopActivity extends BaseActivity implements CreditsListener {
    public static final int INITIAL_STATE;
    public final LinkedHashMap viewCache;
    public final String screenName;
    public ParcelableValues selectedPack;
    /**
     * Packs whose selected flags are rewritten on each selection.
     */
    public final ArrayList<ParcelableValues> listeners;
    public MultiTypeAdapter creditsShopAdapter;

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * Memoizes findViewById in viewCache by id. A missing view is not cached, so each later call
     * for that id searches again.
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_credits_shop);
        // Continuing needs a picked pack: the button stays off until one is.
        View continueButton = this.findViewById(R.id.btn_pay);
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(new SettingsClickListener(16, this));
        App.getPaymentProviderManager().register(this);
        p_2 loadingDialog = CompatUtils.showLoadingDialog(this);
        ApiRequests apiRequests = Analytics.getApiRequests();
        HttpMethod method = HttpMethod.GET;
        // INITIAL_STATE (0) picks the success variant and 1 the error variant of the same callback
        // class.
        CreditsShopCallback dispatched = new CreditsShopCallback(loadingDialog, this, INITIAL_STATE);
        CreditsShopCallback error = new CreditsShopCallback(loadingDialog, this, 1);
        String endpoint = "get-credit-purchase-conditions";
        ApiRequests.requestWithDefaults(apiRequests, method, endpoint, null, null, false, new ResponseDispatcher(dispatched, 5), new ErrorReporter(error, 18), 124);
    }

    @Override
    public final void onCreditsPackSelected(ParcelableValues pack) {
        // Compared by identity, so only the exact instance passed in is marked. A pack not in the
        // list leaves every flag false.
        for (Object item : this.listeners) {
            ((ParcelableValues) item).selected = item == pack;
        }
        this.selectedPack = pack;
        // creditsShopAdapter must already be set when a pack is chosen, or this call throws.
        this.creditsShopAdapter.notifyDataSetChanged();
        this.findViewById(R.id.btn_pay).setEnabled(true);
    }

    public CreditsShopActivity() {
        super(false, 3);
        this.viewCache = new LinkedHashMap();
        this.screenName = "Activity_SHOP_CREDITS";
        this.listeners = new ArrayList();
    }

    static {
        INITIAL_STATE = 0;
    }
}
