// Stand-ins for Compose runtime internals under their obfuscated names (package H; the runtime's internals are not
// callable here and a composer is not rebuilt): a state cell read with getValue() and written with u(), and the
// effect scope, effect result and composition types that UiCallback names.
package H

/** A snapshot state cell: getValue() reads it, u() writes it. */
class StateCell(private var value: Any?) {
    fun getValue(): Any? = value

    fun u(newValue: Any?) {
        value = newValue
    }
}

/** The scope a DisposableEffect body runs in. */
open class S_2

/** What a DisposableEffect body returns. */
interface Q_2

/** A composition node owner that an effect result refers to. */
open class A_2
