// Stand-in for Play-services' binder proxy base (a remote interface reached through an IBinder): a request parcel
// opens with the interface descriptor; call() waits for the reply, send() does not read one.
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ParcelProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public ParcelProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel newParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public Parcel call(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public void send(Parcel data, int code) throws RemoteException {
        call(data, code).recycle();
    }
}
