// Adapter: the renamed names of ThreeTen backport's temporal classes (served, org.threeten:threetenbp). The
// renamed TemporalQuery names its method queryTemporal; it answers the backport's queryFrom through it.
package temporal

typealias ChronoField = org.threeten.bp.temporal.ChronoField
typealias TemporalAccessor = org.threeten.bp.temporal.TemporalAccessor
typealias TemporalUnit = org.threeten.bp.temporal.TemporalUnit

interface TemporalQuery<R> : org.threeten.bp.temporal.TemporalQuery<R> {
    fun queryTemporal(temporal: TemporalAccessor): R

    override fun queryFrom(temporal: TemporalAccessor): R = queryTemporal(temporal)
}

/**
 * The renamed copy of ThreeTen backport's TemporalQueries that PlatformHelper's zone queries read: its zone-id
 * query is PlatformHelper's mode 21 (the temporal answers it itself), the offset query the backport's.
 */
object TemporalQueries {
    @JvmField
    val TRUNCATED_WITH_FALLBACK = app.http.PlatformHelper(21)

    @JvmField
    val OFFSET: org.threeten.bp.temporal.TemporalQuery<org.threeten.bp.ZoneOffset> =
        org.threeten.bp.temporal.TemporalQueries.offset()
}
