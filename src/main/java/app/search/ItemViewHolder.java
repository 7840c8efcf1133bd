/*
 * Row holder that keeps its item view and a Location2 listener; the listener is checked non-null
 * before it is stored, while the view goes to the superclass unchecked.
 */
package app.search;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;


@SuppressWarnings("all")
public final class ItemViewHolder extends ViewHolder {

    public static final int ZERO_VALUE;

    public final View view;
    public final Location2 listener;

    static {
        ZERO_VALUE = 0;
    }

    public ItemViewHolder(View view, Location2 listener) {
        super(view);
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.view = view;
        this.listener = listener;
    }

   
}
