// Adapter: A3.e_2 is an obfuscated name of androidx.core's ActivityCompat; k(activity, permissions) is
// requestPermissions with request code 1.
package A3;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

public final class e_2 {
    private e_2() {
    }

    public static void k(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
