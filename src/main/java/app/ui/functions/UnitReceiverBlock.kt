package app.ui.functions

import app.ui.geometry.ComposeViewScope

// Empty receiver lambdas; the constructor argument selects which receiver type is expected.
class UnitReceiverBlock(val arity: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Only the cast runs, so a receiver of the wrong type throws ClassCastException.
        when (arity) {
            0 -> {
                p1 as ComposeViewScope
            }
            else -> {
                p1 as LayoutScope
            }
        }
    }

    companion object {
        /**
         * Arity 0 expects ComposeViewScope; any other arity expects LayoutScope.
         */
        val nullScope = UnitReceiverBlock(0)
        val layoutScope = UnitReceiverBlock(1)
    }
}
