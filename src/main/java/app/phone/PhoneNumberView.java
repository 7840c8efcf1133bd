package app.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import io.ralbetia.padamvx.R;

/**
 * The sign-up form's phone number: a country picker joined to the number field, so the picker
 * gives the full number with its country code. The server's error on it is shown in the block
 * (hasError) and goes again once the number is edited (validate).
 */
public final class PhoneNumberView {
    public final Context context;
    public final View view;
    public boolean hasError;

    public PhoneNumberView(Context context, ViewGroup parent) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.view_phone_number, parent, false);
        parent.addView(this.view);
        CountryCodePicker picker = (CountryCodePicker) this.view.findViewById(R.id.picker);
        picker.setDefaultCountryUsingNameCode("FR");
        picker.resetToDefaultCountry();
        picker.registerCarrierNumberEditText((EditText) this.view.findViewById(R.id.edt_phone_number));
    }

    public final void validate() {
        if (!this.hasError) {
            return;
        }
        this.hasError = false;
        this.view.findViewById(R.id.container_phone_number).setBackground(null);
        ((TextView) this.view.findViewById(R.id.tv_label_phone)).setTextColor(((TextView) this.view.findViewById(R.id.edt_phone_number)).getCurrentTextColor());
        this.view.findViewById(R.id.tv_field_error).setVisibility(View.GONE);
    }
}
