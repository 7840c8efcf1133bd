// Stand-ins for Compose UI semantics internals (obfuscated l0.*, not served here): a semantics receiver, its
// configuration (a key-value store set with c()), the text key q and the role setter.
package l0

interface u_2

class j_2 : u_2 {
    @JvmField
    val values = LinkedHashMap<Any, Any?>()

    fun c(key: Any, value: Any?) {
        values[key] = value
    }
}

object r_2 {
    @JvmField
    val q = Any()

    @JvmField
    val role = Any()
}

object s_2 {
    @JvmStatic
    fun c(receiver: u_2, value: Any?) {
        (receiver as j_2).c(r_2.role, value)
    }
}

class g_2(@JvmField val a: Any?)
