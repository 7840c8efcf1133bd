// Adapter: K0.d_2 is an obfuscated name of androidx.core's ContextCompat (device-protected storage).
package K0;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class d_2 {
    private d_2() {
    }

    /** ContextCompat.createDeviceProtectedStorageContext */
    public static Context a(Context context) {
        return ContextCompat.createDeviceProtectedStorageContext(context);
    }

    /** ContextCompat.isDeviceProtectedStorage */
    public static boolean c(Context context) {
        return ContextCompat.isDeviceProtectedStorage(context);
    }
}
