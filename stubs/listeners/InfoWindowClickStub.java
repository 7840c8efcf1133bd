// Stand-in for the Maps SDK's binder stub that carries a Referral to the remote map (ViewHelper kind 25).
package listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class InfoWindowClickStub extends Binder implements IInterface {
    public final callbacks.Referral listener;

    public InfoWindowClickStub(callbacks.Referral listener) {
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
