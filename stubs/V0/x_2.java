// Adapter: V0.x_2 is an obfuscated name of androidx.core's NestedScrollingParent3; d is its
// onNestedScroll that records the consumed distances.
package V0;

import android.view.View;
import androidx.core.view.NestedScrollingParent3;

public interface x_2 extends NestedScrollingParent3, w_2 {
    default void d(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
            int[] consumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }
}
