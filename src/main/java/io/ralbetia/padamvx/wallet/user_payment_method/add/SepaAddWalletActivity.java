/*
 * Screen for adding a SEPA payment method, reusing the card-adding layout
 * activity_wallet_add_card. onCreate registers with the payment provider manager and hides the
 * name field, which this form does not use. It wraps the card container in a PaymentMethodHolder
 * kept in sepaFormView, sets the SEPA label and save text, and wires the save button with listener
 * code 19. A PassCardView is attached to the info block. Activity results go to the Stripe
 * provider when one is present.
 */
package io.ralbetia.padamvx.wallet.user_payment_method.add;

import app.passview.PassCardView;
import app.payment.ui2.PaymentMethodHolder;
import app.screens.BaseActivity;

import adapter.SettingsClickListener;

import payment.StripePaymentProvider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.padamvx.App;

import java.util.LinkedHashMap;
import io.ralbetia.padamvx.R;

public final class SepaAddWalletActivity extends BaseActivity {
    public static final int INITIAL_STATE;
    public final String screenName;
    public final LinkedHashMap viewCache;
    public PaymentMethodHolder sepaFormView;

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * Looks up a view once and keeps it in viewCache. Ids that resolve to null are not stored and
     * are searched again on each call.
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
        // The provider may be null, and then the result is ignored. resultCode is not forwarded.
        StripePaymentProvider stripeProvider = App.getPaymentProviderManager().stripeProvider;
        if (stripeProvider != null) {
            stripeProvider.handleActivityResult(requestCode, data);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wallet_add_card);
        App.getPaymentProviderManager().register(this);
        ((EditText) this.findCachedView(R.id.edit_card_name)).setVisibility(View.GONE);
        LinearLayout cardView = (LinearLayout) this.findCachedView(R.id.cardview_cb);
        this.sepaFormView = new PaymentMethodHolder(this, cardView);
        ((TextView) this.findCachedView(R.id.tv_favorite_cb)).setText(this.getString(R.string.LABEL_DEFAULT_SEPA));
        ((PUIButtonPrimary) this.findCachedView(R.id.btn_save)).setText(this.getString(R.string.ACTION_SAVE_PAYMENT_METHOD));
        ((PUIButtonPrimary) this.findCachedView(R.id.btn_save)).setOnClickListener(new SettingsClickListener(19, this));
        ConstraintLayout infoBlock = (ConstraintLayout) this.findCachedView(R.id.block_payment_info);
        // Built for its effect on infoBlock. The reference is not kept.
        new PassCardView(this, infoBlock, 6);
    }

    static {
        INITIAL_STATE = 0;
    }

    public SepaAddWalletActivity() {
        super(false, 3);
        this.viewCache = new LinkedHashMap();
        this.screenName = "Activity_ADD_SEPA";
    }
}
