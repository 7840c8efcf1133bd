package io.ralbetia.padamvx.bookingsearch.dateandtime

import android.view.View
import io.ralbetia.services.RequestType
import io.ralbetia.services.TimeRestrictionType
import java.util.Date

/**
 * One way of choosing when to ride ("as soon as possible", a date and a time): its view, its
 * name, and the request it makes.
 */
interface DateMode {
    val view: View
    val name: String
    val requestType: RequestType
    val timeRestrictionType: TimeRestrictionType
    val date: Date
}
