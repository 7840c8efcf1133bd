// Stand-in for the Maps SDK's binder proxy of a remote marker.
package mapbinder;

import android.os.IBinder;
import binder.ParcelProxy;

public class MarkerDelegate extends ParcelProxy implements MarkerHandle {
    public MarkerDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }
}
