package app.payment.items;

import android.view.View;

import androidx.recyclerview.widget.x0_2;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the item view and its PaymentModeListener, both fixed for the holder's lifetime.
 */
public final class GridModeHolder extends x0_2 {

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
