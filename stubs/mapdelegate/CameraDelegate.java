// Stand-in for the Maps SDK's remote UI-settings interface (IUiSettingsDelegate) that ViewHelper kind 25 reads.
package mapdelegate;

import android.os.IBinder;
import binder.ParcelProxy;

public class CameraDelegate extends ParcelProxy {
    public CameraDelegate(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
    }
}
