package io.ralbetia.services

import androidx.annotation.StringRes
import io.ralbetia.R

/**
 * Whether the searched time is the departure or the arrival; value names it for display.
 */
enum class TimeRestrictionType(@StringRes val value: Int) {
    DEPARTURE(R.string.time_restriction_departure),
    ARRIVAL(R.string.time_restriction_arrival),
}
