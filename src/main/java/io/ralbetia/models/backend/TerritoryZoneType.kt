/*
 * Zone kinds sent as text; getValue falls back to STANDARD.
 */
package io.ralbetia.models.backend

import io.ralbetia.models.frontend.PStringValue

enum class TerritoryZoneType(override val stringValue: String) : PStringValue {
    STANDARD("STANDARD"),
    DOOR_TO_DOOR("DOOR_TO_DOOR"),
}
