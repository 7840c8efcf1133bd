// Stand-in for the Phrase SDK's internal Utils (remote texts; the SDK is not served here): the locale label that
// MultiHolder kind 7 logs.
package common

import translations.TranslationLocale

object Utils {
    @JvmStatic
    fun describeLocale(locale: TranslationLocale): String = "Locale(" + locale.code() + ")"
}
