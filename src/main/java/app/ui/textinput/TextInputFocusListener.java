/*
 * Keeps a TextInputView's visuals in step with focus. Mode 0, attached to the EditText, marks the
 * surrounding block as selected, puts the cursor after any existing text, and shows the icon only
 * while the focused field has text. Other modes, attached to the inflated root, pass focus on to
 * the EditText.
 */
package app.ui.textinput;

import android.view.View;
import android.widget.EditText;

import io.ralbetia.padamvx.R;

public final class TextInputFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TextInputView view;

    private void handleTextInputViewFocus(TextInputView view, boolean hasFocus) {
        View rootView = view.rootView;
        View inputViewLayout = rootView.findViewById(R.id.block_text_input);
        inputViewLayout.setSelected(hasFocus);

        if (hasFocus) {
            EditText editText = rootView.findViewById(R.id.edt_text_input_form);
            CharSequence inputText = editText.getText();
            int length = inputText.length();
            // The cursor moves only for non-empty text, and it goes to the end; for example,
            // length 5 puts it at index 5.
            if (length > 0) {
                EditText editText2 = rootView.findViewById(R.id.edt_text_input_form);
                editText2.setSelection(inputText.length());
            }
        }

        if (hasFocus) {
            EditText editText = rootView.findViewById(R.id.edt_text_input_form);
            CharSequence inputText = editText.getText();
            if (inputText != null) {
                if (!(inputText.length() == 0)) {
                    view.startIconAnimation();
                }
            }
        } else {
            // Losing focus always hides the icon, whatever the text.
            view.hideIcon();
        }
    }

    /** Forwards focus gained by the container to the input field. */
    private void switchInputField(View view, boolean hasFocus) {
        if (hasFocus) {
            ((EditText) this.view.rootView.findViewById(R.id.edt_text_input_form)).requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0: {
                handleTextInputViewFocus(view, hasFocus);
                break;
            }

            default: {
                switchInputField(v, hasFocus);
                break;
            }
        }
    }

    public TextInputFocusListener(TextInputView textInputView, int mode) {
        this.mode = mode;
        this.view = textInputView;
    }
}
