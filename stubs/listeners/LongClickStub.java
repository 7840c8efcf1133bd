// Stand-in for the Maps SDK's binder stub that carries a MapLongClickListener to the remote map (ViewHelper kind 25).
package listeners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class LongClickStub extends Binder implements IInterface {
    public final gestures.MapLongClickListener listener;

    public LongClickStub(gestures.MapLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
