// Stand-in for Google Play services location (fused location needs Google Play services and a device). There is
// no location hardware here: a run feeds the device's position in with setMockLocation (mock mode on), and
// getLastLocation answers with the last position fed in, or null when there is none. Like the real client, it
// needs a granted location permission.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private static boolean mockMode;
    private static Location lastLocation;
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        Task<Location> task = new Task<>();
        if (!permitted()) task.setException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"));
        else task.setResult(lastLocation == null ? null : new Location(lastLocation));
        return task;
    }

    public Task<Void> setMockMode(boolean enabled) {
        mockMode = enabled;
        if (!enabled) lastLocation = null;
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    /** The position of the device from now on; mock mode must be on. */
    public Task<Void> setMockLocation(Location location) {
        Task<Void> task = new Task<>();
        if (!mockMode) {
            task.setException(new IllegalStateException("mock mode is off"));
        } else {
            lastLocation = new Location(location);
            task.setResult(null);
        }
        return task;
    }

    private boolean permitted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
