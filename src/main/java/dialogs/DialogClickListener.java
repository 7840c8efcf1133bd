/*
 * Wraps a Kotlin action as an Android dialog button listener; a click runs the action and ignores
 * which dialog and button fired it.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog button (kind 1: OK, 2: cancel) that runs its action.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0<Unit> action;
    /**
     * Only labels the listener; onClick behaves the same for every kind.
     */
    public final int kind;

    public DialogClickListener(Function0<Unit> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.invoke();
    }
}
