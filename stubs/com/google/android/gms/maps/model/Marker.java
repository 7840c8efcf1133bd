// Stand-in for the Google Maps SDK (play-services-maps), which needs Google Play services and can't run here.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker that a GoogleMap holds in its list of markers until it is removed. */
public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private String title;
    private final BitmapDescriptor icon;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker, which passes its list of markers. */
    public Marker(List<Marker> map, MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in MarkerOptions");
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        map.add(this);
    }

    public void remove() {
        map.remove(this);
        infoWindowShown = false;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindowShown = map.contains(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    @Override
    public String toString() {
        return "Marker{" + title + " at " + position + "}";
    }
}
