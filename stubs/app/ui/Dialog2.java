// Adapter for androidx.appcompat.app.AlertDialog (served appcompat) under the name the code uses; app.ui.p_2 is the
// same dialog under its other name. `alert` stands for the dialog's AlertController: its positive button is live
// once the dialog is shown.
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class Dialog2 extends AlertDialog {
    public final Alert alert = new Alert();

    public Dialog2(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        alert.positiveButton = getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The called part of AlertController. */
    public static class Alert {
        public Button positiveButton;
    }
}
