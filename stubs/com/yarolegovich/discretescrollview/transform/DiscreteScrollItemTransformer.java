// Stand-in for the DiscreteScrollView library (not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes an item by its place: position 0 at the centre, -1 and 1 one item width to either side. */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
