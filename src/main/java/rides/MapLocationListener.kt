package rides

/** Told when the user asks the ride map to follow their own location. */
interface MapLocationListener {
    fun onLocationEnabled()
}
