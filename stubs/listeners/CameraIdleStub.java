// Stand-in for the Maps SDK's binder stub that carries a CameraIdleListener to the remote map (ViewHelper kind 25).
package listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class CameraIdleStub extends Binder implements IInterface {
    public final CameraIdleListener listener;

    public CameraIdleStub(CameraIdleListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
