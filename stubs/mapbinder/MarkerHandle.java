// Stand-in for the Maps SDK's remote marker interface (IMarkerDelegate).
package mapbinder;

import android.os.IInterface;

public interface MarkerHandle extends IInterface {
}
