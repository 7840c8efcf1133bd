// Stand-in for the Maps SDK's OnMapLongClickListener that ViewHelper kind 25 registers.
package gestures;

import com.google.android.gms.maps.model.LatLng;

public interface MapLongClickListener {
    void onMapLongClick(LatLng point);
}
