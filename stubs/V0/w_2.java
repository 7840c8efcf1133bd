// Adapter: V0.w_2 is an obfuscated name of androidx.core's NestedScrollingParent2; c and e are its
// onNestedPreScroll and onNestedScroll with a scroll type.
package V0;

import android.view.View;
import androidx.core.view.NestedScrollingParent2;

public interface w_2 extends NestedScrollingParent2 {
    default void c(View target, int dx, int dy, int[] consumed, int type) {
        onNestedPreScroll(target, dx, dy, consumed, type);
    }

    default void e(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}
