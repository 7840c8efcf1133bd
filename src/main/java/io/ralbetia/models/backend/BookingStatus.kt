/*
 * Booking states; each stringValue is spelled exactly like its constant's name.
 */
package io.ralbetia.models.backend

import io.ralbetia.models.frontend.PStringValue

enum class BookingStatus(override val stringValue: String) : PStringValue {
    INITIAL("INITIAL"),
    VALIDATED("VALIDATED"),
    CANCELED("CANCELED"),
    CANCELED_BY_DRIVER("CANCELED_BY_DRIVER"),
    DONE("DONE"),
}
