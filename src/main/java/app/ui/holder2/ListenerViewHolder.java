package app.ui.holder2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.x0_2;

import g3.b_2;

import app.listeners.ItemClickListener;

public final class ListenerViewHolder extends x0_2 {

    public final ItemClickListener listener;

    public final View view;

    public final Context context;

    public ListenerViewHolder(Context context, View itemView, ItemClickListener listener) {
        super(itemView);
        b_2.z(context, "context");
        b_2.z(listener, "listener");
        this.context = context;
        // view is the same object handed to the superclass as itemView.
        view = itemView;
        this.listener = listener;
    }

}
