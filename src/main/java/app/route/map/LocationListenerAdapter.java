/*
 * Adapts a one-argument function into an Android LocationListener, so a lambda can handle location
 * updates. Only onLocationChanged does work, passing each new Location straight to the stored
 * function. The provider and status callbacks check their arguments and otherwise ignore the
 * event.
 */
package app.route.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import runtime.Intrinsics;

public final class LocationListenerAdapter implements LocationListener {

    /**
     * Fixed at construction; every location update goes to this one function, and its return value
     * is dropped.
     */
    public final Function1<? super Location, ?> locationCallback;

    public LocationListenerAdapter(Function1<? super Location, ?> locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.locationCallback.invoke(location);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(extras, "extras");
    }
}
