package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.booking.comment.CommentDialog;
import app.ui.textinput.DefaultTextInputView;
import app.ui.textinput.TextInputView;
import app.payment.brands.CardBrand;
import app.view.MultiHolder;
import adapter.SettingsClickListener;
import app.payment.ui2.PaymentMethodHolder;
import io.ralbetia.padamvx.userinfo.account.editphone.EditUserPhoneActivity;

import java.util.Map;

import io.ralbetia.padamvx.R;

import kotlin.jvm.functions.Function0;

/**
 * The app's text watchers under one name, one kind each. Kind 5 is a form field's own watcher:
 * the typed text goes into the field's bound value, its error is cleared, its clear icon shows
 * while it holds text, and the form is told of the change. Kind 4 does the same for a password
 * field (DefaultTextInputView), whose icon is its eye and whose change action is its changeAction.
 * Kind 9 keeps a card's security code to its brand's length. Kind 7: the phone page's new number.
 * Kind 6 counts a booking comment's characters.
 */
public final class e1_2 implements TextWatcher {
    public final int kind;
    public final Object host;

    public e1_2(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterTextChanged(Editable s) {
        if (kind == 9) {
            // Kind 9 is the security-code field of a card-entry form (MultiHolder kind 11): 4 digits
            // for American Express, 3 for the other brands.
            int max = ((MultiHolder) host).quinary == CardBrand.AMEX ? 4 : 3;
            if (s.length() > max) {
                s.delete(max, s.length());
            }
            return;
        }
        if (kind == 7) {
            // Kind 7 is the phone page's number: validate is enabled while the number differs from
            // the current one, and asks the server for an SMS code (SettingsClickListener 4).
            EditUserPhoneActivity activity = (EditUserPhoneActivity) host;
            Map<String, Object> extras = (Map<String, Object>) activity.getIntent().getSerializableExtra("extra-hashmap");
            View validate = activity.findCachedView(R.id.btn_edit_phone_validate);
            validate.setEnabled(!PaymentMethodHolder.getFullNumber(activity.phoneNumberView).equals(extras.get("extra-phone-number")));
            validate.setOnClickListener(new SettingsClickListener(4, activity));
            return;
        }
        if (kind == 6) {
            // Kind 6 is the counter of the booking comment dialog: the typed length out of its maximum, e.g. "12/100".
            CommentDialog dialog = (CommentDialog) host;
            ((TextView) ((View) dialog.view).findViewById(R.id.tv_status_counter)).setText(s.length() + "/" + dialog.maxLength);
            return;
        }
        TextInputView view = (TextInputView) host;
        if (view.reference != null) {
            view.reference.set(s.toString());
        }
        view.clearErrorState();
        Function0<Object> action = view.config;
        if (s.length() == 0) {
            view.hideIcon();
        } else if (kind == 4) {
            view.rootView.findViewById(R.id.imageView_text_input_form).setVisibility(View.VISIBLE);
        } else {
            view.showIcon();
        }
        if (kind == 4) {
            action = ((DefaultTextInputView) view).changeAction;
        }
        if (action != null) {
            action.invoke();
        }
    }
}
