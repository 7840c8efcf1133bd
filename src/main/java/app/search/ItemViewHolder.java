package app.search;

import android.view.View;

import androidx.recyclerview.widget.x0_2;
import kotlin.jvm.internal.Intrinsics;


/**
 * Row holder that keeps its view and Location2 listener in final fields set once.
 */
@SuppressWarnings("all")
public final class ItemViewHolder extends x0_2 {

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
