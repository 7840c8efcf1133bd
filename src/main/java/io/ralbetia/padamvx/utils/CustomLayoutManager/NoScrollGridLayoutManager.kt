package io.ralbetia.padamvx.utils.CustomLayoutManager

import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that lays out all of its cells and leaves scrolling to the screen around it. The grid
 * takes no context (GridLayoutManager doesn't read it).
 */
class NoScrollGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
