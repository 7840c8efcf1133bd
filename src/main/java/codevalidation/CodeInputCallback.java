package codevalidation;

import android.view.View;
import android.widget.EditText;

import app.messaging.ScreenBinder;
import app.ui.holder.ScreenHolder;

import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;

import rules.ValidationRule;


/**
 * The code-entry block's callbacks (ScreenBinder mode 8). Kind 0 runs after a digit was typed:
 * with all four fields filled, the validate button is enabled and sends the code to the block's
 * CodeValidationListener. Kind 1 runs after a field was emptied: the button is disabled again.
 */
public final class CodeInputCallback implements ValidationRule {
    public final ScreenBinder binder;
    public final int kind;

    public CodeInputCallback(ScreenBinder binder, int kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final void invoke() {
        PUIButtonPrimary validateButton = (PUIButtonPrimary) ((View) this.binder.model).findViewById(R.id.btn_code_validation_validate);
        ScreenHolder fields = (ScreenHolder) this.binder.view;
        final String code = text(fields.context) + text(fields.data) + text(fields.view) + text(fields.helper);
        if (this.kind == 0 && code.length() == 4) {
            validateButton.setEnabled(true);
            validateButton.setOnClickListener(view -> ((CodeValidationListener) this.binder.listener).sendValidationCode(code));
            return;
        }
        this.binder.bindValidateButton();
    }

    private static String text(Object field) {
        return ((EditText) field).getText().toString();
    }
}
