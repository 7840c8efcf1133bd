package promo;

import android.content.Context;

import io.ralbetia.ralbetia_android_design_system_module.pui.editText.PUIPromoCodeField;

import java.util.HashMap;

import promocode.PromoCodeListener;

import propositions.PropositionsProvider;

public final class PromoCodeHolder implements PropositionsProvider {
    public final Context context;
    public final PromoCodeListener listener;
    public final PUIPromoCodeField promoCodeField;
    public final HashMap propositionsInfos;

    public PromoCodeHolder(Context context, PromoCodeListener listener, PUIPromoCodeField promoCodeField, HashMap propositionsInfos) {
        // context, listener and propositionsInfos each go through g3.b_2.z with their own name.
        // promoCodeField does not and is stored exactly as given.
        g3.b_2.z(context, "context");
        g3.b_2.z(listener, "listener");
        g3.b_2.z(propositionsInfos, "propositionsInfos");
        this.context = context;
        this.listener = listener;
        this.promoCodeField = promoCodeField;
        this.propositionsInfos = propositionsInfos;
    }
}
