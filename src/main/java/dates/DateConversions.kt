package dates

import java.util.Date

object DateConversions {
    /** The same moment as a java.sql.Date, which the date blocks take; now when there is none. */
    @JvmStatic
    fun toSqlDate(date: Date?): java.sql.Date = java.sql.Date((date ?: Date()).time)
}
