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
