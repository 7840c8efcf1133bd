package io.ralbetia.padamvx.userinfo.account.notificationsettings

/** Told when the user asks for the notification settings page. */
interface NotificationsSettingsDelegate {
    fun onClickSettings()
}
