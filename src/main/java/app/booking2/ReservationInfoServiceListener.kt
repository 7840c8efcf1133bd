package app.booking2

import app.model.Trip

/** A screen following a booking through ReservationInfoService: told of each live infos answer. */
interface ReservationInfoServiceListener {
    fun onReservationInfo(info: Trip)
}
