// Adapter: V0.i0_2 is an obfuscated name of androidx.core's ViewParentCompat (nested scrolling calls).
package V0;

import android.view.View;
import android.view.ViewParent;
import androidx.core.view.ViewParentCompat;

public final class i0_2 {
    private i0_2() {
    }

    public static boolean a(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return ViewParentCompat.onNestedFling(parent, target, velocityX, velocityY, consumed);
    }

    public static boolean b(ViewParent parent, View target, float velocityX, float velocityY) {
        return ViewParentCompat.onNestedPreFling(parent, target, velocityX, velocityY);
    }

    public static void c(ViewParent parent, View target, int dx, int dy, int[] consumed) {
        ViewParentCompat.onNestedPreScroll(parent, target, dx, dy, consumed);
    }

    public static void d(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed) {
        ViewParentCompat.onNestedScroll(parent, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }
}
