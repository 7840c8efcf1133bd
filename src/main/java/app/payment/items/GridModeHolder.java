package app.payment.items;

import android.view.View;


import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Keeps the item view and its PaymentModeListener, both fixed for the holder's lifetime.
 */
public final class GridModeHolder extends ViewHolder {

    public static final int viewType = 0;
    public final View view;
    public final PaymentModeListener listener;

    public GridModeHolder(@NotNull View view, @NotNull PaymentModeListener listener) {
        super(view);

        Intrinsics.checkNotNullParameter(listener, "listener");
        this.view = view;
        this.listener = listener;
    }
}
