// Adapter for androidx.appcompat.app.AlertDialog.Builder (served appcompat) under its obfuscated name: c = its
// AlertParams (app.ui.k_2), f = create, j = setMessage, k = setNegativeButton, m = setPositiveButton, n = setTitle,
// o = show. It makes an app.ui.p_2.
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

public class o_2 extends DialogBuilder {
    public final k_2 c;

    public o_2(Context context) {
        this(context, new k_2());
    }

    private o_2(Context context, k_2 params) {
        super(context, params);
        this.c = params;
    }

    @Override
    Dialog2 newDialog(Context context) {
        return new p_2(context);
    }

    public p_2 f() {
        return (p_2) create();
    }

    public p_2 o() {
        return (p_2) show();
    }

    public void j(CharSequence message) {
        setMessage(message);
    }

    public void k(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void m(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void n(CharSequence title) {
        setTitle(title);
    }
}
