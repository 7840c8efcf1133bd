package io.ralbetia.padamvx.utils.map

/**
 * What a marker on the map stands for; MapTools.getMarkerIcon gives each its pin.
 */
enum class MarkerType {
    DEPARTURE,
    ARRIVAL,
    PICKUP,
    DROPOFF,
    NODE,
    SELECTED_NODE,
    INTERMEDIATE_STOP,
    BUS
}
