package dates

import org.joda.time.DateTime
import java.util.Date

/**
 * Reads the ISO-8601 dates of the server's JSON.
 */
object DateConverter {

    /**
     * An empty or unreadable text gives the current date, as the models' empty defaults expect.
     */
    @JvmStatic
    fun parseDate(text: String?): Date {
        if (text.isNullOrEmpty()) return Date()
        return try {
            DateTime(text).toDate()
        } catch (e: IllegalArgumentException) {
            Date()
        }
    }
}
