// Stand-ins for Google Play services' dynamite module loader and the location cache under their obfuscated names
// (Google Play services can't run here): loading a module fails, as no module is installed; g_2.c is the last
// known location.
package w2

import android.content.Context
import android.location.Location

class Module(@JvmField val a: Context)

class e_2 {
    companion object {
        /** The PREFER_REMOTE version policy. */
        @JvmField
        val b = Any()

        @JvmStatic
        fun a(context: Context, policy: Any, moduleId: String): Module =
            throw IllegalStateException("No acceptable module $moduleId found. Google Play services is not installed.")
    }
}

object g_2 {
    @JvmField
    var c: Location? = null
}
