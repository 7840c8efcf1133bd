/*
 * Turns an opened OneSignal notification into a deep link. The "view" value in its additional data
 * becomes the path, and the remaining keys become extra data. The intent built by
 * DeeplinkDispatcher is then started from the app context.
 */
package io.ralbetia.padamvx.utils.notifications

import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher
import io.ralbetia.utils.removeKey
import io.ralbetia.utils.toHashMap

class POneSignalNotificationOpened: OneSignal.NotificationOpenedHandler{

    companion object {
        private const val KEY_NOTIFICATION_PATH = "view"
        private const val KEY_NOTIFICATION_CATEGORY = "category"
    }

    override fun notificationOpened(result: OSNotificationOpenResult?) {
        result?.let {
            val data = it.notification.payload.additionalData
            // Missing data or a missing key gives an empty value, and then nothing is dispatched.
            val value: String = data?.optString(KEY_NOTIFICATION_PATH) ?: ""

            if (data != null && value.isNotEmpty()) {
                val deeplinkData = HashMap<String, Any>()
                deeplinkData["extra-deeplink-path"] = value

                // Path and category are stripped so only the other keys travel as deep link data;
                // when toHashMap returns null, the data entry is left out.
                data.removeKey(KEY_NOTIFICATION_PATH)
                data.removeKey(KEY_NOTIFICATION_CATEGORY)

                val extraData = data.toHashMap()

                extraData?.let {
                    deeplinkData["extra-deeplink-data"] = extraData
                }

                dispatch(deeplinkData)
            }
        }
    }

    private fun dispatch(data: HashMap<String, Any>) {
        val intent = DeeplinkDispatcher.generateDeeplinkIntent(App.context, data)
        App.context.startActivity(intent)
    }
}
