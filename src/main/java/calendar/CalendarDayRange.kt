package calendar

import java.util.Date

/** The day (or first day) the user picked in a calendar. */
class CalendarDayRange(val date: Date)
