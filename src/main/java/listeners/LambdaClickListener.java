package listeners;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A dialog button that runs an action: kind 3 the message dialog's negative button, kind 4 its
 * positive one. Without an action the button only closes the dialog.
 */
public final class LambdaClickListener implements DialogInterface.OnClickListener {
    public final Function0<?> action;
    public final int kind;

    public LambdaClickListener(Function0<?> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.action != null) {
            this.action.invoke();
        }
    }
}
