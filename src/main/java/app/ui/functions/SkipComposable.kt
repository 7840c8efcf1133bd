package app.ui.functions

import androidx.compose.runtime.Composer

// Empty composable body: only the skipping check is performed.
object SkipComposable : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        p1 as Composer
        // Skips only when bits 0, 1 and 3 of the mask equal 2. Otherwise nothing happens.
        if ((p2 as Number).toInt() and 0b1011 xor 2 == 0) {
            if (p1.skipping) {
                p1.skipToGroupEnd()
            }
        }
        return Unit
    }
}
