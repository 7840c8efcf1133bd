// Adapter: the renamed names of ThreeTen backport's date-time classes (served, org.threeten:threetenbp).
package time

typealias LocalDate = org.threeten.bp.LocalDate
typealias LocalTime = org.threeten.bp.LocalTime
typealias YearMonth = org.threeten.bp.YearMonth
typealias Month = org.threeten.bp.Month
typealias DayOfWeek = org.threeten.bp.DayOfWeek
typealias ZoneId = org.threeten.bp.ZoneId
typealias ZoneOffset = org.threeten.bp.ZoneOffset
