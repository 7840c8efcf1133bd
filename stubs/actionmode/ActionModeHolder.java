// Adapter: the renamed name of appcompat's SupportActionModeWrapper (served): a framework ActionMode over a support
// one.
package actionmode;

import android.content.Context;
import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeHolder extends SupportActionModeWrapper {
    public final ActionModeWrapper actionMode;

    public ActionModeHolder(Context context, ActionModeWrapper actionMode) {
        super(context, actionMode);
        this.actionMode = actionMode;
    }
}
