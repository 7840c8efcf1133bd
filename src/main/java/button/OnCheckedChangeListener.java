package button;

import android.view.View;

/**
 * Told when a toggle button (PUIButtonToggle) is tapped, with its new state.
 */
public interface OnCheckedChangeListener {
    void onCheck(View view, boolean isSelected);
}
