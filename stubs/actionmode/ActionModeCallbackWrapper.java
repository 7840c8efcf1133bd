// Adapters: the renamed names of appcompat's support action mode and its callback wrapper (served, appcompat
// 1.2.0): ActionModeWrapper is androidx.appcompat.view.ActionMode, ActionModeHolder its framework-ActionMode
// wrapper (SupportActionModeWrapper), ActionModeCallbackWrapper the callback the wrapper forwards to.
package actionmode;

import android.animation.ValueAnimator;
import android.view.MenuItem;
import menu.Currency2;

public interface ActionModeCallbackWrapper {
    boolean onActionItemClicked2(ActionModeWrapper actionModeWrapper, MenuItem menuItem);

    boolean onCreateActionMode2(ActionModeWrapper actionModeWrapper, Currency2 menu);

    void onDestroyActionMode2(ActionModeWrapper actionModeWrapper);

    boolean onPrepareActionMode2(ActionModeWrapper actionModeWrapper, Currency2 menu);

    void addColorAnimator(int[] values, ValueAnimator valueAnimator);
}
