// Adapter: viewcompat.ViewSupport is a renamed copy of androidx.core's ViewCompat inset calls; each forwards to it.
package viewcompat;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class ViewSupport {
    private ViewSupport() {
    }

    public static InsetsCompat applyInsets(View view, InsetsCompat insets) {
        return new InsetsCompat(ViewCompat.onApplyWindowInsets(view, insets.impl));
    }

    public static InsetsCompat dispatchInsets(View view, InsetsCompat insets) {
        return new InsetsCompat(ViewCompat.dispatchApplyWindowInsets(view, insets.impl));
    }
}
