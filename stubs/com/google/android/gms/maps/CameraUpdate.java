// Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play services and can't run here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, applied by GoogleMap.moveCamera/animateCamera to the current position and map size. */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
