package prefs

import android.content.SharedPreferences

/** The app's preferences, where MultiLambda kind 27 stores that the fixed-lines popup was shown. */
class PreferenceStorage(@JvmField val preferences: SharedPreferences)
