package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the row view and the listener supplied for it; both are fixed for the holder's lifetime.
 */
public final class ListenerViewHolder extends RecyclerView.ViewHolder {
    public final View rowView;
    public final ItemListener listener;

    public ListenerViewHolder(View rowView, ItemListener listener) {

        super(rowView);

        g3.b_2.z(listener, "listener");

        this.rowView = rowView;
        this.listener = listener;
    }
}
