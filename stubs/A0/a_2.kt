// Stand-in for a Compose animation debug hook (obfuscated A0.a_2, not served here) that is handed the enter or exit
// transition; it records nothing. Its f is an adapter onto DrawableCompat.wrap(..).mutate(), which the design-system
// tooltip calls under this name.
package A0

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object a_2 {
    /**
     * The tooltip's drawable wrapping (DrawableCompat.wrap(drawable).mutate()); the message names
     * the expression for a null check.
     */
    @JvmStatic
    fun f(drawable: Drawable?, original: Drawable?, message: String): Drawable =
        DrawableCompat.wrap(checkNotNull(drawable) { message }).mutate()

    @JvmStatic
    fun w(value: Any?) {
    }
}
