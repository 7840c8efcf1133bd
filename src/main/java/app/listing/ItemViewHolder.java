/*
 * Holds an item row's view together with the ItemListener that row reports to.
 */
package app.listing;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ItemViewHolder extends ViewHolder {
    public final View view;

    public static final int VIEW_TYPE = 0;

    public final ItemListener listener;

    public ItemViewHolder(View view, ItemListener itemListener) {
        super(view);
        // A null listener makes this Kotlin check throw, so no holder is ever built without one.
        Intrinsics.checkNotNullParameter(itemListener, "listener");
        this.view = view;
        this.listener = itemListener;
    }
}
