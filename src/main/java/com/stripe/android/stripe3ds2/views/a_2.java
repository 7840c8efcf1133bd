package com.stripe.android.stripe3ds2.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.credits.CreditsHolder;
import app.credits.CreditsListener;
import app.listing.FooterViewHolder;
import app.listing.ListItem;
import app.model.PaymentMethod;
import app.navigation.Navigator;
import app.payment.listeners.CardListener;
import app.payment.rows.PaymentMethodRowHolder;
import app.screens.ScreenRegistry;
import app.support.Holder;
import app.ui.Dialog2;
import io.ralbetia.padamvx.R;
import payment.ParcelableValues;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

/**
 * The app's own click listeners, merged into one class under this name (not a Stripe class): the
 * kind says which button it is, first and second are what that button works on.
 * Kinds 11, 26 and 27: a list row, a credit pack row and a saved payment method's remove button
 * (MultiTypeAdapter's rows) hand their item to the row's listener.
 * Kind 7: the personal equipment policy link (first: its URL, second: the screen) opens the document.
 * Kind 25: the referral popup's code button (Holder kind 18) copies the code to the clipboard.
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
            case 7: {
                // The personal equipment policy link: the document opens in the help web page, under the link's text.
                HashMap<String, Object> data = new HashMap<>();
                data.put("extra-page-title", ((TextView) view).getText().toString());
                data.put("extra-url", (String) this.first);
                Navigator.open((Activity) this.second, ScreenRegistry.helpWebviewScreen, data);
                return;
            }
            case 11: {
                // A list row (MultiTypeAdapter LIST): its item goes to the holder's listener.
                FooterViewHolder holder = (FooterViewHolder) this.first;
                holder.listener.onItemClick((ListItem) this.second);
                return;
            }
            case 25: {
                Context context = (Context) ((Holder) this.first).primary;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("referral code", ((TextView) this.second).getText()));
                Toast.makeText(context, context.getString(R.string.FLOW_HELPER_COPY), Toast.LENGTH_SHORT).show();
                return;
            }
            case 26: {
                // A credit pack row: the pack goes to the credits shop.
                CreditsListener listener = ((CreditsHolder) this.second).listener;
                if (listener != null) {
                    listener.onCreditsPackSelected((ParcelableValues) this.first);
                }
                return;
            }
            case 27: {
                // A saved card or SEPA row's remove button.
                CardListener listener = ((PaymentMethodRowHolder) this.first).listener;
                if (listener != null) {
                    listener.onDeleteCreditCardClicked((PaymentMethod) this.second);
                }
                return;
            }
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
