package io.ralbetia.models.frontend

import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * A backend object: the JSON it was read from, its id, and the read error of each field that could
 * not be read.
 */
interface PModel : Parcelable {
    var json: JSONObject
    var id: Int
    var errorOnReadable: HashMap<String, String>
}

/**
 * A value the backend sends as text.
 */
interface PStringValue {
    val stringValue: String
}

/**
 * The value whose stringValue is s; the first value when none is.
 */
fun <T : PStringValue> getValue(values: Array<T>, s: String): T = values.firstOrNull { it.stringValue == s } ?: values.first()

private val DATE_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mmXXX",
    "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm")

/**
 * Reads an ISO-8601 date-time (with or without offset); an empty or unreadable string gives now.
 */
fun toDate(s: String): Date {
    for (pattern in DATE_PATTERNS) {
        try {
            return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(s) ?: continue
        } catch (e: ParseException) {
        }
    }
    return Date()
}

/**
 * Reads key of this model's json with getter: null when absent or JSON null; a read error is kept in
 * errorOnReadable.
 */
fun <T> PModel.read(key: String, getter: (JSONObject, String) -> T): T? {
    return try {
        if (json.isNull(key)) null else getter(json, key)
    } catch (e: JSONException) {
        errorOnReadable[key] = e.toString()
        null
    }
}

/**
 * A signed-in person: a customer or a driver.
 */
interface PUser : PModel {
    var firstName: String
    var lastName: String
    var email: String
}
