// Stand-in for Compose graphics' Color (obfuscated Y.n_2, not served here): a color value packed in a Long, and the
// conversion into a color space, which keeps the value here.
package Y

import Z.d_2

class n_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(color: Long, space: d_2): Long = color
    }
}
