// Adapter: res.ColorResources is a renamed copy of androidx.core's ContextCompat.getColor, ContextCompat's lock object.
package res;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object lock = new Object();

    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
