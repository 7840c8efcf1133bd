// Stand-in for the Maps SDK's remote polyline interface (IPolylineDelegate).
package parcels;

import android.os.IInterface;

public interface PolylineHandle extends IInterface {
}
