package app.listing;

import android.view.View;

import androidx.recyclerview.widget.x0_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a row view with the ItemListener given at construction.
 */
public final class ItemViewHolder extends x0_2 {
    public final View view;

    public static final int VIEW_TYPE = 0;

    public final ItemListener listener;

    public ItemViewHolder(View view, ItemListener itemListener) {
        super(view);
        Intrinsics.checkNotNullParameter(itemListener, "listener");
        this.view = view;
        this.listener = itemListener;
    }
}
