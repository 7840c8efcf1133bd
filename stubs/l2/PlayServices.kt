// Stand-ins for Google Play services' availability checks under their obfuscated names (Google Play services can't
// run here): the availability singleton (g_2.c), the status check (h_2.a), which reports the services missing, and
// the exception (f_2) that carries a status.
package l2

import android.content.Context

class g_2 {
    companion object {
        @JvmField
        val c = g_2()
    }
}

object h_2 {
    /** ConnectionResult.SERVICE_MISSING: no Google Play services on this host. */
    private const val SERVICE_MISSING = 1

    @JvmStatic
    fun a(context: Context, minimumVersion: Int): Int = SERVICE_MISSING
}

class f_2(@JvmField val errorCode: Int) : Exception("Google Play services not available: $errorCode")
