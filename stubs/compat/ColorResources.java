// Adapter: compat.ColorResources is a renamed copy of androidx.core's ContextCompat.getColor, ContextCompat's lock object.
package compat;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object instance = new Object();

    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
