// Adapter: M0.a_2 is an obfuscated name of androidx.core's ColorUtils; d is setAlphaComponent.
package M0;

import androidx.core.graphics.ColorUtils;

public final class a_2 {
    private a_2() {
    }

    public static int d(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
