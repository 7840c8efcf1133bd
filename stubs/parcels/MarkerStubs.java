// Stand-in for the Maps SDK's IMarkerDelegate.Stub.asInterface: the local marker when the binder is in this
// process, else a proxy onto it.
package parcels;

import android.os.IBinder;
import android.os.IInterface;
import mapbinder.MarkerDelegate;
import mapbinder.MarkerHandle;

public final class MarkerStubs {
    private MarkerStubs() {
    }

    public static MarkerHandle asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return local instanceof MarkerHandle ? (MarkerHandle) local : new MarkerDelegate(binder);
    }
}
