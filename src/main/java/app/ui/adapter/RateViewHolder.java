package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.x0_2;

/**
 * Keeps the row view so binding can find its child views.
 */
public final class RateViewHolder extends x0_2 {
    public final View view;

    public RateViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
