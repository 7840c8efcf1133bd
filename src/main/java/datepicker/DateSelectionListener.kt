package datepicker

import app.booking2.TimeRestriction
import java.util.Date

/** Told of the times a time block lets the user choose, with the restriction each one sets. */
interface DateSelectionListener {
    fun onPickupTimeChanged(timeRestrictionType: TimeRestriction, date: Date)
    fun onDropoffTimeChanged(timeRestrictionType: TimeRestriction, date: Date)
    fun onArrivalTimeChanged(timeRestrictionType: TimeRestriction, date: Date)
    fun onTimeRestrictionChanged(timeRestrictionType: TimeRestriction, date: Date)
}
