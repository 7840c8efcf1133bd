/*
 * Stores the arguments of one of two composable calls in untyped fields, tagged by which public
 * constructor built it, and replays that call each time it is invoked with a composer. The tag
 * decides how each field is cast back, so every stored value must keep the position its
 * constructor gave it. The same changed and defaults values are passed on every invoke.
 */
package app.compose

import kotlin.jvm.internal.Lambda

/**
 * Restart block of a composable: on invoke it calls the captured composable again with the
 * captured arguments, the given composer and the `changed` flags marked for forced recomposition.
 */
class ContentLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val scope: Any?,
    @JvmField val argument: Any?,
    @JvmField val modifier: T.l_2,
    @JvmField val flag: Boolean,
    @JvmField val extraArgument: Any?,
    @JvmField val lastArgument: Any?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Lambda<Unit>(2), (H.k_2, Int) -> Unit {

    /**
     * Tags the instance as kind 1, so invoke routes it to E.n_2.c; flag and modifier arrive here
     * in a different order than in the kind 0 constructor.
     */
    constructor(
        scope: m0.a_2,
        argument: Function0<*>,
        modifier: T.l_2,
        flag: Boolean,
        extraArgument: y.j_2,
        lastArgument: E.D_2,
        changed: Int,
        defaults: Int,
    ) : this(1, scope, argument, modifier, flag, extraArgument, lastArgument, changed, defaults)

    /**
     * Tags the instance as kind 0; argument and extraArgument land in the shared fields that
     * invoke casts back to u.w_2 and u.x_2.
     */
    constructor(
        scope: z.s_2,
        flag: Boolean,
        modifier: T.l_2,
        argument: u.w_2,
        extraArgument: u.x_2,
        lastArgument: Function3<*, *, *, *>,
        changed: Int,
        defaults: Int,
    ) : this(0, scope, argument, modifier, flag, extraArgument, lastArgument, changed, defaults)

    override fun invoke(p1: H.k_2, p2: Int) {
        when (kind) {
            // OR-ing 1 into changed sets its lowest bit and keeps the captured bits, so changed 6
            // becomes 7 and 7 stays 7.
            0 -> C.P_2.b(
                scope as z.s_2,
                flag,
                modifier,
                argument as u.w_2,
                extraArgument as u.x_2,
                lastArgument as Function3<*, *, *, *>,
                p1,
                changed or 1,
                defaults,
            )
            else -> E.n_2.c(
                scope as m0.a_2,
                argument as Function0<*>,
                modifier,
                flag,
                extraArgument as y.j_2,
                lastArgument as E.D_2,
                p1,
                changed or 1,
                defaults,
            )
        }
    }
}
