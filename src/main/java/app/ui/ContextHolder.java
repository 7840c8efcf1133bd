package app.ui;

import android.view.View;

/**
 * The app's click listener of the selectable design-system text (kind 10): a tap toggles the view's
 * selected state.
 */
public final class ContextHolder implements View.OnClickListener {
    public final int kind;
    public final View view;

    public ContextHolder(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (kind == 10) {
            view.setSelected(!view.isSelected());
        }
    }
}
