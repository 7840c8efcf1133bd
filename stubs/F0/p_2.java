// Adapter: F0.p_2 is an obfuscated name of constraintlayout's ConstraintSet.
package F0;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class p_2 extends ConstraintSet {
    /** ConstraintSet.applyTo */
    public void a(ConstraintLayout layout) {
        applyTo(layout);
    }

    /** ConstraintSet.clear(viewId, anchor) */
    public void c(int viewId, int anchor) {
        clear(viewId, anchor);
    }

    /** ConstraintSet.clone(layout) */
    public void d(ConstraintLayout layout) {
        clone(layout);
    }

    /** ConstraintSet.connect(startId, startSide, endId, endSide, margin) */
    public void e(int startId, int startSide, int endId, int endSide, int margin) {
        connect(startId, startSide, endId, endSide, margin);
    }
}
