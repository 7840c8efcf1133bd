// Adapter: K0.g_2 is an obfuscated name of androidx.core's ContextCompat (colours, permissions, and its
// lock object).
package K0;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class g_2 {
    /** ContextCompat's lock object */
    public static final Object a = new Object();

    private g_2() {
    }

    /** ContextCompat.checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** ContextCompat.getColor */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
