// Stand-in for joda-time's internal converter registry (org.joda.time.convert: Converter, ConverterSet and the
// built-in converters), whose classes are package-private in the served joda-time. MultiHolder kind 16 only
// builds the five sets and counts their entries.
package convert

interface Converter

class ConverterSet(@JvmField val converters: Array<Converter>)

class ReadableInstantConverter : Converter {
    companion object { @JvmField val INSTANCE = ReadableInstantConverter() }
}

class ReadablePartialConverter : Converter {
    companion object { @JvmField val INSTANCE = ReadablePartialConverter() }
}

class ReadableDurationConverter : Converter {
    companion object { @JvmField val INSTANCE = ReadableDurationConverter() }
}

class ReadablePeriodConverter : Converter {
    companion object { @JvmField val INSTANCE = ReadablePeriodConverter() }
}

class ReadableIntervalConverter : Converter {
    companion object { @JvmField val INSTANCE = ReadableIntervalConverter() }
}

class StringConverter : Converter {
    companion object { @JvmField val INSTANCE = StringConverter() }
}

class CalendarConverter : Converter {
    companion object { @JvmField val INSTANCE = CalendarConverter() }
}

class DateConverter : Converter {
    companion object { @JvmField val INSTANCE = DateConverter() }
}

class LongConverter : Converter {
    companion object { @JvmField val INSTANCE = LongConverter() }
}

class NullConverter : Converter {
    companion object { @JvmField val INSTANCE = NullConverter() }
}
