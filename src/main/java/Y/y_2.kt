/*
 * Copies thirteen values from a, cast to z_2 on every call, into the given v_2 scope; the cast
 * throws ClassCastException if a is not a z_2.
 */
package Y

internal class y_2(val a: Any) : (v_2) -> Unit {

    override fun invoke(scope: v_2) {
        val source = a as z_2
        scope.a = source.c
        scope.b = source.d
        scope.c = source.q
        scope.d = source.x
        scope.q = source.y
        scope.x = source.H
        scope.y = source.L
        scope.H = source.M
        scope.L = source.Q
        scope.M = source.X
        scope.Q = source.Y_3
        scope.X = source.Z
        scope.Y = source.H1
    }
}
