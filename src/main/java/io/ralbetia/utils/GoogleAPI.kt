package io.ralbetia.utils

/**
 * Settings of the Google place searches: the API key, the country they are limited to, and the
 * point of the current territory they are biased towards.
 */
class GoogleAPI {
    /**
     * Where the Google maps calls go; a setting, so a run can point it at a local server.
     */
    var baseUrl: String = "https://maps.googleapis.com"
    var apiKey: String? = null
        private set
    var country: String? = null
    var zoneLatitude: Double? = null
        private set
    var zoneLongitude: Double? = null
        private set

    fun init(apiKey: String) {
        this.apiKey = apiKey
    }

    fun setZone(latitude: Double, longitude: Double) {
        zoneLatitude = latitude
        zoneLongitude = longitude
    }
}
