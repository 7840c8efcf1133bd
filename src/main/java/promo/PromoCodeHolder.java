/*
 * Sends one check-promo-code POST for each entry in propositionsInfos, where each RideRequest key
 * maps to its offered Ride. Every answer goes to shared collector callbacks. One loading dialog,
 * one counter, one invoice list and one applied map are passed to every accepted and refused
 * handler, so the results of all requests build up in the same objects.
 */
package promo;

import android.content.Context;

import io.ralbetia.ralbetia_android_design_system_module.pui.editText.PUIPromoCodeField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.HttpMethod;
import app.callbacks.InvoiceCounterAction;
import app.callbacks.InvoicePaymentAction;
import app.model.Ride;
import app.model.RideRequest;
import app.ui.functions.PriceResponseParser;
import app.ui.p_2;
import app.util.CompatUtils;
import di.providers.Analytics;
import io.ralbetia.padamvx.payment.payride.PayRideActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import promocode.PromoCodeListener;

import propositions.PropositionsProvider;
import kotlin.jvm.internal.Intrinsics;

public final class PromoCodeHolder implements PropositionsProvider {
    public final Context context;
    public final PromoCodeListener listener;
    public final PUIPromoCodeField promoCodeField;
    public final HashMap propositionsInfos;

    public PromoCodeHolder(Context context, PromoCodeListener listener, PUIPromoCodeField promoCodeField, HashMap propositionsInfos) {
        // context, listener and propositionsInfos each go through Intrinsics.checkNotNullParameter with their own name.
        // promoCodeField does not and is stored exactly as given.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(propositionsInfos, "propositionsInfos");
        this.context = context;
        this.listener = listener;
        this.promoCodeField = promoCodeField;
        this.propositionsInfos = propositionsInfos;
    }

    /**
     * Checks the code for every proposition (check-promo-code); the payment screen gets the
     * answers once every proposition has one (InvoiceCounterAction, InvoicePaymentAction).
     */
    @Override
    public void checkPromoCode(String promoCode) {
        // One dialog is shown for the whole batch, and each handler gets the same instance.
        p_2 dialog = CompatUtils.showLoadingDialog(context);
        Ref.IntRef appliedCount = new Ref.IntRef();
        ArrayList<Ride> invoices = new ArrayList<>();
        HashMap<Integer, Boolean> applied = new HashMap<>();
        // listener must be a PayRideActivity. Any other PromoCodeListener makes this cast throw
        // ClassCastException before any request is sent.
        PayRideActivity activity = (PayRideActivity) listener;
        // An empty map sends no request, and no handler runs.
        for (Object item : propositionsInfos.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Ride ride = (Ride) entry.getValue();
            HashMap<String, Object> data = new HashMap<>();
            data.put("promo_code", promoCode);
            // The key supplies tripId as reservation_history_id, and the value supplies the
            // proposition id.
            data.put("reservation_history_id", ((RideRequest) entry.getKey()).tripId);
            data.put("customer_proposition_id", ride.getId());
            PriceResponseParser accepted = new PriceResponseParser(new InvoiceCounterAction(appliedCount, invoices, applied, ride, activity, promoCode, dialog));
            InvoicePaymentAction refused = new InvoicePaymentAction(applied, ride, activity, invoices, promoCode, dialog);
            // Success answers pass through PriceResponseParser to InvoiceCounterAction. Failures
            // hand the message and code to InvoicePaymentAction, and the error body is dropped.
            Analytics.getApiRequests().request(HttpMethod.POST, "check-promo-code", null, data, false,
                    answer -> {
                        accepted.invoke(answer);
                        return Unit.INSTANCE;
                    },
                    (message, code, body) -> {
                        refused.invoke((String) message, (Integer) code);
                        return Unit.INSTANCE;
                    });
        }
    }
}
