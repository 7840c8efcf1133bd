package io.ralbetia.padamvx.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** Layout managers for lists shown whole inside a scrolling screen. */
class CustomLayoutManager {

    /** A list laid out in full that does not scroll on its own. */
    class NoScrollLinearLayoutManager(context: Context?, orientation: Int) : LinearLayoutManager(context, orientation, false) {

        constructor(context: Context) : this(context, VERTICAL)

        constructor(orientation: Int) : this(null, orientation)

        override fun canScrollVertically(): Boolean = false
    }
}
