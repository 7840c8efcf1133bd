/*
 * Receives a past ride's go tap, with its row position and field tag.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces

import io.ralbetia.models.backend.PRideHistory

interface HistoryRideDelegate {

    fun onClickGo(history: PRideHistory, position: Int, fieldTag: String)
}
