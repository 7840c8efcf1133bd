// Adapter for androidx.appcompat.app.AlertController.AlertParams (served appcompat): what a DialogBuilder puts into
// the dialog it makes. app.ui.k_2 is the same under its obfuscated name.
package app.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

/**
 * apply() copies each field that is set onto the dialog, always applies cancelable, and uses view
 * ahead of viewLayoutResId when both are set.
 */
public class DialogParams {
    public android.view.View view;
    public int viewLayoutResId;
    CharSequence title;
    CharSequence message;
    Drawable icon;
    public boolean cancelable = true;
    CharSequence positiveButtonText;
    DialogInterface.OnClickListener positiveButtonListener;
    CharSequence negativeButtonText;
    DialogInterface.OnClickListener negativeButtonListener;

    void apply(Dialog2 dialog) {
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (icon != null) {
            dialog.setIcon(icon);
        }
        if (positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
        }
        if (negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
        }
        dialog.setCancelable(cancelable);
        if (view != null) {
            dialog.setView(view);
        } else if (viewLayoutResId != 0) {
            dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(viewLayoutResId, null));
        }
    }
}
