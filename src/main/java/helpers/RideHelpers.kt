/*
 * Helpers for a single-colour tint list and for tinting a drawable with it, an OK/cancel alert
 * dialog, and the freshest cached device position.
 */
package helpers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun colorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

/**
 * The drawable is wrapped and then mutated before the tint is set, so the tint lands on this
 * drawable's own state and not on others loaded from the same resource.
 */
fun tint(colors: ColorStateList, context: Context, drawable: Drawable) {
    DrawableCompat.setTintList(DrawableCompat.wrap(drawable).mutate(), colors)
}

/** A dialog with a cancel button and an OK button that runs [onOk]. */
fun showDialog(activity: Activity, title: String, icon: String?, message: String, cancel: String, onOk: () -> Unit) {
    // The cancel button has no listener, so pressing it only closes the dialog. Only the OK button
    // runs onOk.
    AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
}

/** The most recent position the device knows, from GPS or the network; null without permission or fix. */
val Activity.lastKnownLocation: Location?
    @SuppressLint("MissingPermission")
    get() {
        // Without fine location permission the getter returns null before it touches
        // LocationManager, which is why the lint check is suppressed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each provider's cached fix is fetched and providers without one are dropped. The fix
        // with the largest time wins, so a GPS fix at 1000 beats a network fix at 900. If neither
        // provider has a fix, the result is null.
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
    }
