package io.ralbetia.api.map

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import io.ralbetia.api.PRestBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * Walking routes from an OSRM server. baseUrl is a setting, so a run can point it at a local server.
 */
class OsrmAPI(var baseUrl: String = DEFAULT_BASE_URL) {

    /**
     * Asks for the walk from origin to destination and hands success the points of its steps, in
     * order, on the main thread.
     */
    fun performWalkDirections(origin: LatLng, destination: LatLng, success: (List<LatLng>) -> Unit, failure: (String) -> Unit) {
        val url = "$baseUrl/route/v1/walking/${origin.longitude},${origin.latitude};${destination.longitude},${destination.latitude}" +
            "?overview=false&alternatives=false&steps=true"
        val main = Handler(Looper.getMainLooper())
        PRestBuilder.initCall(PRestBuilder.HTTPVerb.GET, url, null, null, null, TIMEOUT, { _, response ->
            val body = response.body()?.string() ?: ""
            val points = if (response.isSuccessful) parseSteps(body) else null
            main.post { if (points != null) success(points) else failure(response.message()) }
        }, { _, e -> main.post { failure(e.toString()) } })
    }

    private fun parseSteps(body: String): List<LatLng>? {
        return try {
            val points = ArrayList<LatLng>()
            val legs = JSONObject(body).getJSONArray("routes").getJSONObject(0).getJSONArray("legs")
            for (i in 0 until legs.length()) {
                val steps = legs.getJSONObject(i).getJSONArray("steps")
                for (j in 0 until steps.length()) {
                    val location = steps.getJSONObject(j).getJSONObject("maneuver").getJSONArray("location")
                    points.add(LatLng(location.getDouble(1), location.getDouble(0)))
                }
            }
            points
        } catch (e: JSONException) {
            null
        }
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://routing.openstreetmap.de/routed-foot"
        private const val TIMEOUT = 15000L
    }
}
