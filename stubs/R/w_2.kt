// Stand-in for a library's state holder (obfuscated R.w_2, not served here): writes go to the current entry's
// target under the lock d unless g (disposed) is set.
package R

class Target {
    private val values = HashMap<Any?, Any?>()

    fun b(value: Any?, key: Any?) {
        values[key] = value
    }
}

class Entry(@JvmField val b: Target, @JvmField val d: Any?)

class w_2 {
    @JvmField var g: Boolean = false
    @JvmField val d = Any()
    @JvmField var h: Entry? = null
}
