/*
 * RecyclerView view holder that keeps the item view, its context and an ItemClickListener in
 * public final fields so binding code can reach all three.
 */
package app.ui.holder2;

import android.content.Context;
import android.view.View;



import app.listeners.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ListenerViewHolder extends ViewHolder {

    public final ItemClickListener listener;

    public final View view;

    public final Context context;

    public ListenerViewHolder(Context context, View itemView, ItemClickListener listener) {
        super(itemView);
        // Context and listener must be non-null; the RecyclerView superclass rejects a null
        // itemView.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        view = itemView;
        this.listener = listener;
    }

}
