// Stand-in for the Phrase SDK's internal locale and log helpers (remote texts; the SDK is not served here), as
// MultiHolder kind 7 (the translation cache) uses them.
package translations

import android.util.Log

enum class LogLevel { Debug, Info, Error }

class TranslationLocale(private val code: String) {
    fun code(): String = code

    override fun toString(): String = code
}

object TranslationLog {
    private const val TAG = "Phrase"

    @JvmStatic
    fun debug(message: String) {
        log(LogLevel.Debug, message, null)
    }

    @JvmStatic
    fun log(level: LogLevel, message: String, error: Throwable?) {
        when (level) {
            LogLevel.Debug -> Log.d(TAG, message, error)
            LogLevel.Info -> Log.i(TAG, message, error)
            LogLevel.Error -> Log.e(TAG, message, error)
        }
    }
}
