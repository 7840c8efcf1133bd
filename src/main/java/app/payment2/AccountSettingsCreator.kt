package app.payment2

import android.os.Parcel
import android.os.Parcelable
import enums.EnumUtils
import org.json.JSONObject
import java.util.TimeZone

/**
 * Reads AccountSettings in its writer's order: JSON text, id, login type, private last name toggle,
 * notification id type, the counted error pairs, then the time zone id.
 */
class AccountSettingsCreator : Parcelable.Creator<AccountSettings> {
    override fun createFromParcel(parcel: Parcel): AccountSettings {
        val settings = AccountSettings()
        parcel.readString()?.let { settings.json = JSONObject(it) }
        settings.modelId = parcel.readInt()
        settings.loginType = EnumUtils.fromValue(LoginMethod.values(), parcel.readString())
        parcel.readParcelable<FeatureToggle>(FeatureToggle::class.java.classLoader)?.let { settings.privateLastName = it }
        settings.remoteNotificationUserIdType = EnumUtils.fromValue(NotificationIdType.values(), parcel.readString())
        repeat(parcel.readInt()) {
            val key = parcel.readString()
            val value = parcel.readString()
            if (key != null && value != null) settings.errors[key] = value
        }
        settings.timezoneId = parcel.readString() ?: ""
        settings.timeZone = TimeZone.getTimeZone(settings.timezoneId)
        return settings
    }

    override fun newArray(size: Int): Array<AccountSettings?> = arrayOfNulls(size)
}
