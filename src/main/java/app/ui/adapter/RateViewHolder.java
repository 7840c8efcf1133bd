/*
 * Row holder that keeps the inflated root view so binding can look up children by id.
 */
package app.ui.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;


public final class RateViewHolder extends ViewHolder {
    public final View view;

    public RateViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
