package validation;

import android.view.View;

import com.hbb20.CountryCodePicker;

import app.payment.ui2.PaymentMethodHolder;
import phone.PhoneInputListener;
import io.ralbetia.padamvx.R;

/**
 * Kind 7: the country picker's validity listener of the phone input block. A number that becomes
 * valid is reported with the selected country's code; any other change as the number typed.
 */
public final class ValidityHandler implements CountryCodePicker.PhoneNumberValidityChangeListener {
    public final Object owner;
    public final int kind;
    public final PaymentMethodHolder holder;

    public ValidityHandler(Object owner, int kind, PaymentMethodHolder holder) {
        this.owner = owner;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        PhoneInputListener listener = (PhoneInputListener) holder.data;
        CountryCodePicker picker = (CountryCodePicker) ((View) holder.view).findViewById(R.id.picker_country_code);
        if (isValid) {
            listener.onValidate(picker.getSelectedCountryNameCode());
        } else {
            listener.onInput(PaymentMethodHolder.getFullNumber(holder));
        }
    }
}
