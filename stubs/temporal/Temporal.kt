// Adapter: the renamed names of ThreeTen backport's temporal classes (served, org.threeten:threetenbp).
package temporal

typealias ChronoField = org.threeten.bp.temporal.ChronoField
typealias TemporalAccessor = org.threeten.bp.temporal.TemporalAccessor
typealias TemporalQueries = org.threeten.bp.temporal.TemporalQueries
typealias TemporalQuery<R> = org.threeten.bp.temporal.TemporalQuery<R>
typealias TemporalUnit = org.threeten.bp.temporal.TemporalUnit
