// Stand-in for the Maps SDK's binder proxy of a remote polyline.
package parcels;

import android.os.IBinder;
import binder.ParcelProxy;

public final class RemoteProxy extends ParcelProxy implements PolylineHandle {
    public RemoteProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
