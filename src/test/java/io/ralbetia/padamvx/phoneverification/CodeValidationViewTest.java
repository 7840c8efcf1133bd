/*
 * Checks the four-digit SMS code block on its own, outside any activity. The view is built into a
 * bare FrameLayout with a callback that records each sent code. Typing the digits shows when
 * validate becomes enabled and what string it sends.
 */
package io.ralbetia.padamvx.phoneverification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import io.ralbetia.padamvx.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SMS code block: validate is enabled only while the four digits are typed, and sends the
 * code they form.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeValidationViewTest {

    @Test
    public void validateSendsTheFourDigitCodeOnlyWhenComplete() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        FrameLayout parent = new FrameLayout(context);
        // The view inflates into parent, so its fields and button are found through parent.
        new CodeValidationView(context, sent::add, parent);
        int[] fields = {R.id.edt_value_1, R.id.edt_value_2, R.id.edt_value_3, R.id.edt_value_4};
        // Only the first three fields get 1, 2 and 3, leaving one empty.
        for (int i = 0; i < 3; i++) {
            ((EditText) parent.findViewById(fields[i])).setText(String.valueOf(i + 1));
        }
        assertFalse(parent.findViewById(R.id.btn_code_validation_validate).isEnabled());

        ((EditText) parent.findViewById(fields[3])).setText("4");
        assertTrue(parent.findViewById(R.id.btn_code_validation_validate).isEnabled());
        parent.findViewById(R.id.btn_code_validation_validate).performClick();
        // Exactly one send, with the digits joined in field order.
        assertEquals(List.of("1234"), sent);

        ((EditText) parent.findViewById(fields[1])).setText("");
        // Emptying a middle field disables validate again, so the check covers every field, not
        // just the last one typed.
        assertFalse(parent.findViewById(R.id.btn_code_validation_validate).isEnabled());
    }
}
