// Stand-ins for Compose UI platform internals (obfuscated androidx.compose.ui.platform.*, not served here): a layer
// node (h0_2) among its owner's nodes (b), the owner (x_2) whose snapshot observer (a.snapshotObserver) watches
// the node's reads, and the update (w_2) run when they change.
package androidx.compose.ui.platform

open class U_2

class SnapshotObserver {
    private val observed = LinkedHashMap<Any, Function0<*>>()

    fun a(scope: Any, onChanged: Any?, block: Function0<*>) {
        observed[scope] = block
        block.invoke()
    }
}

class Owner {
    @JvmField
    val snapshotObserver = SnapshotObserver()
}

class h0_2 {
    @JvmField
    val b: MutableCollection<h0_2> = ArrayList()
}

class x_2(@JvmField val a: Owner) {
    @JvmField
    var v: Any? = null
}

class w_2(private val node: h0_2, private val kind: Int, private val host: x_2) : () -> Unit {
    override fun invoke() {
    }
}
