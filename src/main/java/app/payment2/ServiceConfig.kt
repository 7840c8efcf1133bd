/*
 * Builds a parcelable service configuration from a JSON object by reading several optional URL
 * strings and a list of slider image URLs. Each key is read in its own try/catch, so a bad value
 * under one key is recorded in the errors map, which getProperties returns, and the remaining keys
 * are still read. The source JSON is kept for toJson, and writeToParcel stores its text along with
 * part of the parsed fields.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import app.model2.RideModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ServiceConfig() : RideModel, Parcelable {
    var json = JSONObject()
    var backgroundImageUrl: String? = null
    var webUrl: String = ""
    var sliderImagesUrls = ArrayList<String>()
    var shortImageUrl: String? = null
    /**
     * Maps a JSON key to the text of the JSONException thrown while reading it; keys that are
     * absent or null add no entry.
     */
    val errors = HashMap<String, String>()
    var serviceInfoDocumentationUrl: String? = null
    var serviceDesignDocumentationUrl: String? = null
    var schedulesDocumentationUrl: String? = null
    var buslineInfoUrl: String? = null

    /**
     * A null argument leaves every field at its default.
     */
    constructor(json: JSONObject?) : this() {
        if (json == null) return
        try {
            this.json = json
            backgroundImageUrl = try { if (json.isNull("background_image_url")) null else json.getString("background_image_url") } catch (e: JSONException) { errors["background_image_url"] = e.toString(); null }
            // If web_url is absent, null or unreadable, the constructor returns here, so the
            // slider images and all later URLs keep their defaults while json and
            // backgroundImageUrl are already set.
            webUrl = try { if (json.isNull("web_url")) null else json.getString("web_url") } catch (e: JSONException) { errors["web_url"] = e.toString(); null } ?: return

            // images
            val images = try { if (json.isNull("slider_images_url")) null else json.getJSONArray("slider_images_url") } catch (e: JSONException) { errors["slider_images_url"] = e.toString(); null } ?: JSONArray()
            // A missing or null slider_images_url falls back to an empty JSONArray, which gives an
            // empty list.
            val sliderImagesUrls = ArrayList<String>()
            for (i in 0 until images.length()) sliderImagesUrls.add(images[i] as String)
            this.sliderImagesUrls = sliderImagesUrls

            // short image
            shortImageUrl = try { if (json.isNull("short_image_url")) null else json.getString("short_image_url") } catch (e: JSONException) { errors["short_image_url"] = e.toString(); null }
            // service info documentation
            serviceInfoDocumentationUrl = try { if (json.isNull("service_info_documentation_url")) null else json.getString("service_info_documentation_url") } catch (e: JSONException) { errors["service_info_documentation_url"] = e.toString(); null }
            // service design documentation
            serviceDesignDocumentationUrl = try { if (json.isNull("service_design_documentation_url")) null else json.getString("service_design_documentation_url") } catch (e: JSONException) { errors["service_design_documentation_url"] = e.toString(); null }
                    ?: serviceDesignDocumentationUrl
            // schedules documentation
            schedulesDocumentationUrl = try { if (json.isNull("schedules_documentation_url")) null else json.getString("schedules_documentation_url") } catch (e: JSONException) { errors["schedules_documentation_url"] = e.toString(); null }
                    ?: schedulesDocumentationUrl
            // busline info
            buslineInfoUrl = try { if (json.isNull("busline_info_url")) null else json.getString("busline_info_url") } catch (e: JSONException) { errors["busline_info_url"] = e.toString(); null }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun toJson() = json

    override fun describeContents() = 0

    override fun getProperties(): HashMap<String, String> = errors

    /**
     * Writes the JSON text, then three strings and the slider list in this order, and reading must
     * follow the same order; the documentation URLs, buslineInfoUrl and errors are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(webUrl)
        parcel.writeStringList(sliderImagesUrls)
        parcel.writeString(shortImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = ServiceConfigCreator()
    }
}
