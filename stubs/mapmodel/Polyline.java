// Stand-in for the Maps SDK's Polyline as the route map drives it: a handle on the remote line, which remove()
// takes off the map (binder code 1).
package mapmodel;

import android.os.RemoteException;
import binder.ParcelProxy;
import parcels.PolylineHandle;

public final class Polyline {
    public final PolylineHandle delegate;

    public Polyline(PolylineHandle delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        if (delegate instanceof ParcelProxy) {
            ParcelProxy proxy = (ParcelProxy) delegate;
            try {
                proxy.send(proxy.newParcel(), 1);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
