package verification;

import android.app.Activity;

import app.ui.Dialog2;
import app.util.CompatUtils;

import io.ralbetia.padamvx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Answer to the code sent from the phone-validation page (validate-phone-number). Kind 1: the
 * number is validated and the page closes, as CallbackLambda kind 1 does; kind 2: the server's
 * message is shown. The loading dialog goes either way.
 */
public final class ValidationCallback implements Function2<Object, Object, Unit> {
    public final Dialog2 dialog;
    public final Activity activity;
    public final int kind;

    public ValidationCallback(Dialog2 dialog, Activity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object first, Object second) {
        this.dialog.dismiss();
        if (this.kind == 1) {
            this.activity.finish();
        } else {
            CompatUtils.showErrorDialog(this.activity, String.valueOf(first), null, this.activity.getString(R.string.ACTION_OK), null, null);
        }
        return Unit.INSTANCE;
    }
}
