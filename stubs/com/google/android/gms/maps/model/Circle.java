// Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play services and can't run here.
package com.google.android.gms.maps.model;

import java.util.List;

/** A circle that a GoogleMap holds in its list of circles until it is removed. */
public final class Circle {
    private final List<Circle> map;
    private final LatLng center;
    private final double radius;

    /** Made by GoogleMap.addCircle, which passes its list of circles. */
    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
