/*
 * Shared no-argument function object that always returns DefaultMotionConfig; callers use the
 * single companion instance.
 */
package app.sheet.motion

class ConstantLambda : () -> Any {
    override fun invoke(): Any = DefaultMotionConfig

    companion object {
        val instance = ConstantLambda()
    }
}
