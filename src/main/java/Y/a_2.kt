/*
 * Each call returns a new empty Rect; the two shared instances differ only in a.
 */
package Y

import android.graphics.Rect

internal class a_2(val a: Int) : () -> Rect {

    companion object {
        @JvmField
        val b = a_2(0)

        @JvmField
        val c = a_2(1)
    }

    override fun invoke(): Rect {
        return Rect()
    }
}
