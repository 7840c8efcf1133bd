// Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play services and can't run here.
package com.google.android.gms.maps.model;

/** One element of a stroke pattern; length in pixels (0 for a dot). */
public class PatternItem {
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
