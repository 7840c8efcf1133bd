/*
 * Shows the customer's notification preferences and sends changes one channel at a time. Each
 * onResume re-reads whether the system allows notifications, shows or hides a warning banner, and
 * fetches preferences with a GET under a loading dialog. onChannelChanged sends a PATCH for one
 * setting's channel. Both requests go through Analytics.apiClient with the customer number from
 * Analytics.user cast to PCustomer. isEditable exposes the permission state from the last resume.
 */
package io.ralbetia.padamvx.userinfo.account.notificationsettings

import adapter.SettingsClickListener
import android.os.Bundle
import android.view.View
import api.response.DispatchingLambda
import app.model.Settings2
import org.json.JSONObject
import androidx.core.app.NotificationManagerCompat
import api.ErrorReporter
import api.HttpMethod
import api.ResponseParser
import io.ralbetia.models.backend.PCustomer
import app.screens.BaseActivity
import app.callbacks.CallbackLambda
import errors.ErrorCallback
import io.ralbetia.padamvx.R
import kotlinx.android.synthetic.main.activity_notification_settings.*
import io.ralbetia.padamvx.navigation.nodes.NavigationNode as NamedScreen
import di.providers.Analytics
import app.util.CompatUtils
import io.ralbetia.utils.hide
import io.ralbetia.utils.show

class NotificationSettingsActivity: BaseActivity(), NamedScreen, NotificationSettingsListener {
    override val name: String = "Activity_NOTIFICATION_SETTINGS"
    /**
     * Starts true and is refreshed on every resume, so coming back from system settings updates
     * it.
     */
    private var pushNotificationsEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
    }

    /**
     * All loading happens here, not in onCreate, so each return to the screen re-checks permission
     * and refetches preferences with a fresh loading dialog.
     */
    override fun onResume() {
        super.onResume()
        pushNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        supportActionBar?.setTitle(R.string.ID_10017)

        intPUITTPushNotification.text = getString(R.string.ID_1073)
        if (pushNotificationsEnabled){
            cl_push_warning.hide()
        } else {
            cl_push_warning.show()
        }

        // Tapping the warning goes to SettingsClickListener with type 6.
        cl_push_warning.setOnClickListener(SettingsClickListener(6, this))

        // The same dialog is given to both the success and the error callback.
        val dialog = CompatUtils.showLoadingDialog(this)
        val apiClient = Analytics.apiClient()
        val callback = CallbackLambda(dialog, this, 15)
        val errorCallback = ErrorCallback(dialog, 23, this)
        // Example: customer number 123 gives "customers/123/notification-preferences/".
        val path = String.format(
            "customers/%s/notification-preferences/",
            (Analytics.user as PCustomer).customerNumber
        )
        apiClient.request(
            HttpMethod.GET,
            path,
            success = ResponseParser(7, callback),
            failure = ErrorReporter(errorCallback, 26)
        )
    }

    /** The preferences can be changed while the system lets the app notify. */
    val isEditable: Boolean
        get() = pushNotificationsEnabled

    /**
     * Plain findViewById lookup; returns null when the id is not in the current layout.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /** A switched channel is sent at once; the server's answer becomes the group's setting (DispatchingLambda 15). */
    override fun onChannelChanged(setting: Settings2, channel: String, enabled: Boolean) {
        val dialog = CompatUtils.showLoadingDialog(this)
        // %d needs an integral settingId; setting 4 of customer 123 gives
        // "customers/123/notification-preferences/4/".
        val path = String.format(
            "customers/%s/notification-preferences/%d/",
            (Analytics.user as PCustomer).customerNumber, setting.settingId
        )
        // The body holds only the switched channel, e.g. channel "c" turned off becomes
        // {"channels": {"c": false}}.
        val channels = hashMapOf<String, Any>("channels" to JSONObject(mapOf(channel to enabled)))
        Analytics.apiClient().request(HttpMethod.PATCH, path, null, channels, false,
            ResponseParser(20, DispatchingLambda(this, setting, dialog, 15)), ErrorReporter(ErrorCallback(dialog, 23, this), 26))
    }

    companion object {

        /**
         * Callback type constant for fetching notification settings.
         */
        const val CALLBACK_TYPE_GET_USER_NOTIFICATION_SETTINGS = 0

    }
}
