// Adapter: app.res.ColorResources is a renamed copy of androidx.core's ContextCompat.getColor, ContextCompat.getColorStateList, ContextCompat's lock object.
package app.res;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object instance = new Object();

    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
