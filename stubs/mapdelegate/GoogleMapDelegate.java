// Stand-in for the Maps SDK's remote map interface (IGoogleMapDelegate), which ViewHelper kind 25 drives by binder
// codes. The Maps SDK is not served here; no binder stands behind it in this build.
package mapdelegate;

import android.os.IBinder;
import binder.ParcelProxy;

public class GoogleMapDelegate extends ParcelProxy {
    public GoogleMapDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
