package androidx.appcompat.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import app.ui.textinput.TextInputView;
import kotlin.jvm.internal.Ref;

/**
 * The app's icon click listener of a form's text field, under this name (kind 4): the eye of a
 * password field shows the typed password, a second tap masks it again; the cursor stays at the end.
 */
public final class c_2 implements View.OnClickListener {
    public final Object host;
    public final int kind;
    public final Object state;

    public c_2(Object host, int kind, Object state) {
        this.host = host;
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        TextInputView input = (TextInputView) host;
        Ref.BooleanRef visible = (Ref.BooleanRef) state;
        visible.element = !visible.element;
        input.setTransformationMethod(visible.element ? null : PasswordTransformationMethod.getInstance());
        input.setSelection(input.getText().length());
    }
}
