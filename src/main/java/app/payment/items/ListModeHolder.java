package app.payment.items;

import android.view.View;

import androidx.recyclerview.widget.x0_2;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the item view and its PaymentModeItemListener, both fixed for the holder's lifetime.
 */
public final class ListModeHolder extends x0_2 {
    public static final int viewType = 0;

    public final View view;
    public final PaymentModeItemListener listener;

    public ListModeHolder(@NotNull View view, @NotNull PaymentModeItemListener listener) {
        super(view);

        Intrinsics.checkNotNullParameter(listener, "listener");
        this.view = view;
        this.listener = listener;
    }

}
