package io.ralbetia.padamvx.utils.map

/**
 * The walk legs of an itinerary: the same three kinds as the route map's WalkType.
 */
typealias DirectionType = app.route.map.WalkType
