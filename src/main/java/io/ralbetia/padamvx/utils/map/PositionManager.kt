package io.ralbetia.padamvx.utils.map

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationServices
import java.util.Locale

/**
 * The device's position: the location permission, the last fix and its address.
 */
object PositionManager {

    /** The code MapSearchFragment.onRequestPermissionsResult answers to. */
    private const val REQUEST_CODE_PERMISSION_LOCATION = 1

    var currentLocation: Location? = null

    fun isPermissionGranted(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun requestPositionPermissions(fragment: Fragment) {
        fragment.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_CODE_PERMISSION_LOCATION)
    }

    /**
     * Asks for the last known fix; a fix becomes currentLocation, no fix or an error is a failure.
     */
    fun locate(activity: Activity, onSuccess: (Location) -> Unit, onFailure: () -> Unit) {
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    currentLocation = location
                    onSuccess(location)
                } else onFailure()
            }
            .addOnFailureListener { onFailure() }
    }

    /**
     * The first address line the geocoder finds for the fix, else its coordinates.
     */
    fun getAddressFromLocation(activity: Activity, location: Location): String {
        val addresses = try {
            Geocoder(activity, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
        } catch (e: Exception) {
            null
        }
        return addresses?.firstOrNull()?.getAddressLine(0) ?: "${location.latitude}, ${location.longitude}"
    }
}
