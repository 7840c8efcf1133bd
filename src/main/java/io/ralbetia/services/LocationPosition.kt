package io.ralbetia.services

import io.ralbetia.models.backend.PPosition

/**
 * One end of a search: a stop or a place.
 */
interface LocationPosition {
    val type: PositionType
    val name: String
    val position: PPosition
    val locationId: Int
}
