// Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play services and can't run here.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** An area that a GoogleMap holds in its list of polygons until it is removed. */
public final class Polygon {
    private final List<Polygon> map;
    private final List<LatLng> points;
    private final int strokeColor;
    private final int fillColor;

    /** Made by GoogleMap.addPolygon, which passes its list of polygons. */
    public Polygon(List<Polygon> map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
