package focus;

import android.view.View;

import app.payment.ui2.PaymentMethodHolder;
import phone.PhoneInputListener;
import io.ralbetia.padamvx.R;

/**
 * Focus of the phone input block: kind 0 is the number field, which reports the number typed when
 * it loses focus; kind 1 is the block, which hands its focus on to the number field.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    public final PaymentMethodHolder holder;
    public final int kind;

    public FocusHandler(PaymentMethodHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 0) {
            if (!hasFocus) {
                ((PhoneInputListener) holder.data).onInput(PaymentMethodHolder.getFullNumber(holder));
            }
        } else if (hasFocus) {
            ((View) holder.view).findViewById(R.id.edt_phone_number).requestFocus();
        }
    }
}
