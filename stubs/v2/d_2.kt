// Stand-in for Google Play services' ObjectWrapper (obfuscated v2.d_2; Google Play services can't run here): a
// binder that wraps a local object for a remote call.
package v2

import android.os.Binder

class d_2(@JvmField val wrapped: Any?) : Binder()
