package app.payment.items;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

/**
 * An item with a key, an icon and a title
 */
public final class PaymentModeOption {

    public final String key;

    public final Drawable icon;

    public final String title;

    /**
     * All three fields are final; to change any of them, build a new option.
     */
    public PaymentModeOption(String key, Drawable icon, String title) {

        Intrinsics.checkNotNullParameter(title, "title");

        this.key = key;
        this.icon = icon;
        this.title = title;

    }
}
