package io.ralbetia.services

import io.ralbetia.models.frontend.PStringValue

/**
 * Where a place of a search came from.
 */
enum class PositionType : PStringValue {
    FAVORITE,
    GEOLOCATION,
    GOOGLE,
    HISTORY,
    MAP,
    NODE;

    override val stringValue: String
        get() = name
}
