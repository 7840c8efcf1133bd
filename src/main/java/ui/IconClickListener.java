package ui;

import android.view.View;

import app.ui.textinput.TextInputView;

/**
 * Click on a form field's icon. Kind 11, the field's clear icon: empties the field.
 */
public final class IconClickListener implements View.OnClickListener {
    public final int kind;
    public final TextInputView view;

    public IconClickListener(int kind, TextInputView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setText("");
    }
}
