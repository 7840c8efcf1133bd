package app.compose

import kotlin.jvm.internal.Lambda

/** Boolean predicate that returns its argument unchanged. */
class BooleanPassThrough(arity: Int) : Lambda<Boolean>(arity), (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = p1

    companion object {
        /**
         * The class holds no state, so one shared instance serves every caller.
         */
        @JvmField
        val instance = BooleanPassThrough(1)
    }
}
