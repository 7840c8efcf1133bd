// Stand-in for the Maps SDK's camera-update object (an IObjectWrapper sent by binder in ViewHelper kind 25).
package camera;

import android.os.IInterface;

public interface CameraUpdateHandle extends IInterface {
}
