// Stand-in for Google Play services' parcel helper (obfuscated B2.e_2; Google Play services can't run here): writes
// a binder into a parcel.
package B2

import android.os.IBinder
import android.os.Parcel

object e_2 {
    @JvmStatic
    fun c(parcel: Parcel, binder: IBinder?) {
        parcel.writeStrongBinder(binder)
    }
}
