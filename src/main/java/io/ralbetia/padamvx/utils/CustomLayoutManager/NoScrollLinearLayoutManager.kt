package io.ralbetia.padamvx.utils.CustomLayoutManager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A list that lays out all of its rows and leaves scrolling to the screen around it. The context
 * may be null (LinearLayoutManager doesn't read it).
 */
class NoScrollLinearLayoutManager(context: Context?, orientation: Int) : LinearLayoutManager(context, orientation, false) {
    constructor(context: Context?) : this(context, VERTICAL)
    constructor(orientation: Int) : this(null, orientation)

    override fun canScrollVertically(): Boolean = false
}
