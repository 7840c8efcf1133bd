package listeners;

import com.hbb20.CountryCodePicker;

import app.payment.ui2.PaymentMethodHolder;
import phone.PhoneInputListener;

/** Kind 15: the country picker's change listener of the phone input block; tells the screen. */
public final class CountryChangeHandler implements CountryCodePicker.OnCountryChangeListener {
    public final int kind;
    public final PaymentMethodHolder holder;

    public CountryChangeHandler(int kind, PaymentMethodHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onCountrySelected() {
        ((PhoneInputListener) holder.data).onUpdate();
    }
}
