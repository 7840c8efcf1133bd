// Stand-ins for the Phrase SDK's internals (remote texts; obfuscated J4.*, the SDK is not served here): its log
// levels and log (the same as translations.LogLevel and TranslationLog), the running instance (b_2.a) with its
// locale (h), stored hashes (c.a) and loader, and the pending update (b_2.c).
package J4

import android.content.SharedPreferences
import translations.TranslationLocale
import translations.TranslationLog

typealias g_2 = translations.LogLevel

object e_2 {
    @JvmStatic
    fun b(message: String) {
        TranslationLog.log(g_2.Error, message, null)
    }

    @JvmStatic
    fun c(level: g_2, message: String, error: Throwable?) {
        TranslationLog.log(level, message, error)
    }
}

class Locale(private val locale: TranslationLocale) {
    /** The key of this locale's stored hash. */
    fun b(): String = "hash_" + locale.code()
}

class Store(@JvmField val a: SharedPreferences)

class Instance(@JvmField val h: Locale, @JvmField val c: Store, private val loader: (Locale) -> Unit) {
    fun a(locale: Locale) {
        loader(locale)
    }
}

class Pending(@JvmField val b: Any?)

object b_2 {
    @JvmField
    var a: Instance? = null

    @JvmField
    var c: Pending? = null
}
