// Stand-in for the maps SDK's ICreator binder proxy (obfuscated F2.i_2; Google Play services can't run here): it
// starts a call parcel with the interface token and sends it through the binder.
package F2

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

class i_2(private val remote: IBinder, private val descriptor: String, private val kind: Int) : IInterface {
    override fun asBinder(): IBinder = remote

    fun g(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    fun h(data: Parcel, code: Int) {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
