package network

import api.HttpMethod
import io.ralbetia.Ralbetia
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Plain requests to outside hosts (the Google geocoding and places calls of the address search).
 * A Google maps URL goes to Ralbetia.googleAPI.baseUrl, a setting, so a run can point it at a
 * local server.
 */
object HttpClient {
    private const val GOOGLE_MAPS_HOST = "https://maps.googleapis.com"

    /** The URL a request goes to: a Google maps one on the googleAPI setting's host. */
    @JvmStatic
    fun target(url: String): String =
        if (url.startsWith(GOOGLE_MAPS_HOST)) Ralbetia.googleAPI.baseUrl + url.removePrefix(GOOGLE_MAPS_HOST) else url

    @JvmStatic
    fun request(method: HttpMethod, url: String, timeout: Long, callback: Callback) {
        val target = target(url)
        val client = OkHttpClient.Builder().readTimeout(timeout, TimeUnit.MILLISECONDS).build()
        client.newCall(Request.Builder().url(target).method(method.name, null).build()).enqueue(callback)
    }
}
