package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.payment.brands.CardBrand;
import app.view.MultiHolder;

/**
 * The card-number field of a card-entry form (MultiHolder kind 11): the digits shown in groups of
 * four, the brand read from the first digits kept in the holder (quinary) with its logo in the
 * field, and the expiry field next once the number is complete.
 */
public final class CardNumberWatcher implements TextWatcher {
    public final MultiHolder holder;
    public final EditText cardField;
    public final EditText expirationField;

    public CardNumberWatcher(MultiHolder holder, EditText cardField, EditText expirationField) {
        this.holder = holder;
        this.cardField = cardField;
        this.expirationField = expirationField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 16) {
            digits = digits.substring(0, 16);
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Replacing the text calls this watcher again; it stops once the text is already grouped.
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped);
            return;
        }
        CardBrand brand = brandOf(digits);
        holder.quinary = brand;
        cardField.setCompoundDrawablesWithIntrinsicBounds(brand.getIcon(), 0, 0, 0);
        if (digits.length() == (brand == CardBrand.AMEX ? 15 : 16)) {
            expirationField.requestFocus();
        }
    }

    /** Visa starts with 4, Mastercard with 51 to 55 or 2221 to 2720, American Express with 34 or 37. */
    static CardBrand brandOf(String digits) {
        if (digits.startsWith("4")) {
            return CardBrand.VISA;
        }
        if (digits.startsWith("34") || digits.startsWith("37")) {
            return CardBrand.AMEX;
        }
        if (digits.length() >= 2) {
            int two = Integer.parseInt(digits.substring(0, 2));
            if (two >= 51 && two <= 55) {
                return CardBrand.MASTERCARD;
            }
            if (digits.length() >= 4) {
                int four = Integer.parseInt(digits.substring(0, 4));
                if (four >= 2221 && four <= 2720) {
                    return CardBrand.MASTERCARD;
                }
            }
        }
        return CardBrand.UNKNOWN;
    }
}
