// Stand-in for the CalendarView library's month adapter (kizitonwose CalendarView internals, obfuscated k4.b_2, not
// served here): the month paddings and margins of its calendar (y).
package k4

class MonthSpacing {
    @JvmField var monthPaddingStart = 0
    @JvmField var monthPaddingTop = 0
    @JvmField var monthPaddingEnd = 0
    @JvmField var monthPaddingBottom = 0
    @JvmField var monthMarginStart = 0
    @JvmField var monthMarginTop = 0
    @JvmField var monthMarginEnd = 0
    @JvmField var monthMarginBottom = 0
}

class b_2(@JvmField val y: MonthSpacing)
