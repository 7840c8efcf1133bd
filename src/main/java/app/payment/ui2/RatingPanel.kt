/*
 * Builds the star-rating list for a past reservation and posts the chosen ratings to the backend.
 * The constructor inflates the layout, adds driver and service rows only for enabled features, and
 * registers itself as the adapter's RatingHost, so onRated stores each chosen value. submitRating
 * takes a panel, checks those stored values, then sends a POST and reports the server's answer
 * through a toast and the callback.
 */
package app.payment.ui2

import api.HttpMethod
import app.adapters.MultiTypeAdapter
import config.AppConfig
import app.rating.RatingHost
import io.ralbetia.padamvx.utils.views.CommentView as LayoutBinder
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import org.json.JSONObject

import androidx.recyclerview.widget.RecyclerView

class RatingPanel(private val context: Context, private val listener: RatingButtonController, group: ViewGroup) : RatingHost {

    /**
     * Declared above the init block because Kotlin runs initializers in textual order, and init
     * reads these flags.
     */
    private val showServiceRating: Boolean = AppConfig.instance.features.serviceRating.isEnabled()
    private val showDriverRating: Boolean = AppConfig.instance.features.driverRating.isEnabled()

    var driverRating: Float? = null
    var serviceRating: Float? = null

    companion object {
        fun submitRating(panel: RatingPanel
                         , reservationId: Int, serviceRating: Float?, driverRating: Float?
                         , text: String?, callback: (String, Boolean) -> Unit) {

            val context = panel.context
            // The panel's context must be an Activity, or this cast throws.
            CompatUtils.hideKeyboard(context as Activity)

            // Validation reads the panel's own fields, not the rating arguments: each rating shown
            // must have stars.
            if (panel.showServiceRating && (panel.serviceRating == null || panel.serviceRating == 0f) ||
                    panel.showDriverRating && (panel.driverRating == null || panel.driverRating == 0f)) {
                Toast.makeText(context, context.getString(R.string.select_at_least_one_star), Toast.LENGTH_SHORT).show()
            } else {
                val loadingDialog = CompatUtils.showLoadingDialog(context)

                val params = HashMap<String, String?>()
                params["reservation_id"] = reservationId.toString()
                // Ratings are truncated to whole numbers, so 4.5f is sent as "4"; a null rating
                // leaves its key out.
                driverRating?.toInt()?.let { params["driver_rating"] = it.toString() }
                serviceRating?.toInt()?.let { params["service_rating"] = it.toString() }
                params["comment"] = text

                Analytics.providesAPIRequests().request(HttpMethod.POST, "rate-past-reservation", null, params as HashMap<String, Any>,
                        success = { answer ->
                            val message = (answer as JSONObject).optString("message")
                            val result = answer.optBoolean("is_to_rate_app")
                            loadingDialog.dismiss()
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

                            callback.invoke(message, result)
                        },
                        failure = { error: String, _: Int, _ ->
                            loadingDialog.dismiss()
                            CompatUtils.showErrorDialog(
                                    context, error, null,
                                    context.getString(R.string.ACTION_OK)
                            )
                        })
            }
        }
    }

    override fun onRated(key: String, rating: Float) {
        // Any key other than "driver_rating" is stored as the service rating; the keys come from
        // the list built in init.
        if (key == "driver_rating") driverRating = rating else serviceRating = rating
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.rating_scroll_view, group, true)

        // Insertion order puts the driver row above the service row; a disabled feature gets
        // neither a row nor a key.
        val list = linkedMapOf<String, String>()
        if (showDriverRating) list["driver_rating"] = context.getString(R.string.LABEL_RATE_DRIVER)
        if (showServiceRating) list["service_rating"] = context.getString(R.string.LABEL_RATE_RIDE)

        group.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = NoScrollLinearLayoutManager(RecyclerView.VERTICAL)
        group.findViewById<RecyclerView>(R.id.recyclerView).adapter = MultiTypeAdapter(context, this, list)
        // Confirm is enabled as soon as the panel is built; missing stars are caught later by
        // submitRating.
        listener.enableConfirm()

        LayoutBinder(context, group.findViewById<LinearLayout>(R.id.rating_action_layout))
    }

}
