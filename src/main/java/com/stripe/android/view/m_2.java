package com.stripe.android.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Key listener of a code-entry field (kind 1, ScreenHolder.bindTextWatchers): delete on an empty
 * field goes back to the previous field and clears it; the first field has no previous one.
 */
public final class m_2 implements View.OnKeyListener {
    public final EditText previous;
    public final int kind;

    public m_2(EditText previous, int kind) {
        this.previous = previous;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN || this.previous == null) {
            return false;
        }
        if (((EditText) view).getText().length() > 0) {
            return false;
        }
        this.previous.setText("");
        this.previous.requestFocus();
        return true;
    }
}
