// Adapter: K0.ColorResources is a renamed copy of androidx.core's ContextCompat (colours and its lock
// object).
package K0;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object lock = g_2.a;

    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
