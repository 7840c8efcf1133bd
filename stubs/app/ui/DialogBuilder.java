// Adapter for androidx.appcompat.app.AlertDialog.Builder (served appcompat) that makes an app.ui.Dialog2; app.ui.o_2
// is the same builder under its obfuscated name.
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Setters fill one shared DialogParams, create() builds a Dialog2 and copies those params into it,
 * and show() does the same and then shows the dialog.
 */
public class DialogBuilder {
    private final Context context;
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this(context, new DialogParams());
    }

    DialogBuilder(Context context, DialogParams params) {
        this.context = context;
        this.params = params;
    }

    public DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    Dialog2 newDialog(Context context) {
        return new Dialog2(context);
    }

    public Dialog2 create() {
        Dialog2 dialog = newDialog(context);
        params.apply(dialog);
        return dialog;
    }

    public Dialog2 show() {
        Dialog2 dialog = create();
        dialog.show();
        return dialog;
    }
}
