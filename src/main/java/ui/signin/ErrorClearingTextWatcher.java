/*
 * Clears the error on a sign-in text input as soon as its text changes. Kind 0 targets the email
 * layout and any other kind targets the password layout. The layout is looked up in the binder's
 * view on every change. The before and after callbacks do nothing.
 */
package ui.signin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.messaging.ScreenBinder;

import com.google.android.material.textfield.TextInputLayout;

import io.ralbetia.padamvx.R;

public final class ErrorClearingTextWatcher implements TextWatcher {
    public final int kind;
    public final ScreenBinder host;

    public ErrorClearingTextWatcher(ScreenBinder binding, int kind) {
        this.kind = kind;
        this.host = binding;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch(this.kind) {
        case 0:
            ((TextInputLayout) ((View) this.host.view).findViewById(R.id.til_email)).setError(null);
            return;
        default:
            ((TextInputLayout) ((View) this.host.view).findViewById(R.id.til_password)).setError(null);
            return;
        }
    }
}
