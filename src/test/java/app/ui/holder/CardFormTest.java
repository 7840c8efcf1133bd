/*
 * Builds the form inside a set-up Robolectric activity and drives it by typing into its three
 * fields, checking the field text, the holder and the form's card object after each step. Each
 * step depends on the one before: a complete number moves focus to the expiry, and a complete
 * expiry moves it to the security code, so the typing order is fixed. The check at the end reads
 * the shaped values back, strips their separators and passes them to exactly one of two callbacks.
 */
package app.ui.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.payment.brands.CardBrand;
import app.view.MultiHolder;
import io.ralbetia.padamvx.R;
import payment.PaymentCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card-entry form (ScreenHolder kind 14, as the wallet's add-card screen builds it): the number
 * is grouped and its brand found, the expiry takes its slash, the security code keeps the brand's
 * length, the card follows the fields and the check hands on number, month, year and code.
 */
@RunWith(RobolectricTestRunner.class)
public class CardFormTest {

    @Test
    public void typedCardIsShapedKeptAndChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The form adds its fields to this parent, which is why they are looked up on the parent
        // and not on the activity.
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        ScreenHolder form = new ScreenHolder(activity, parent);
        EditText number = parent.findViewById(R.id.editText_credit_card_field);
        EditText expiry = parent.findViewById(R.id.editText_expiration_code_field);
        EditText cvv = parent.findViewById(R.id.editText_cvv_code_field);

        // Sixteen digits set in one go come back grouped in fours, and a full number is also what
        // moves focus on to the expiry field.
        number.setText("4242424242424242");
        assertEquals("4242 4242 4242 4242", number.getText().toString());
        MultiHolder holder = (MultiHolder) form.view;
        assertEquals(CardBrand.VISA, holder.quinary);
        assertTrue(expiry.hasFocus());

        // Appending one key at a time mimics typing, so the slash has to be added while the keys
        // arrive, ending in 12/26.
        for (String key : new String[] {"1", "2", "2", "6"}) {
            expiry.append(key);
        }
        assertEquals("12/26", expiry.getText().toString());
        assertTrue(cvv.hasFocus());
        // Four digits are cut to three because the form keeps the detected brand's code length,
        // and VISA was found above.
        cvv.setText("1234");
        assertEquals("123", cvv.getText().toString());

        // The card keeps the displayed text, spaces and slash included, not the raw digits.
        PaymentCard card = (PaymentCard) form.helper;
        assertEquals("4242 4242 4242 4242", card.number);
        assertEquals("12/26", card.expiration);
        assertEquals("123", card.securityCode);

        // Only the success callback fires, once: the number loses its spaces and the expiry is
        // split at the slash into month 12 and year 26.
        List<String> checked = new ArrayList<>();
        holder.validateCard((n, month, year, code) -> {
            checked.add(n + " " + month + " " + year + " " + code);
            return kotlin.Unit.INSTANCE;
        }, (title, message) -> {
            checked.add("error");
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of("4242424242424242 12 26 123"), checked);
    }
}
