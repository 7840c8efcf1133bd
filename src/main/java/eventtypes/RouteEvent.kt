package eventtypes

/** What happened to the route on the home map, as the search callbacks tell the screen. */
enum class RouteEvent {
    ROUTE_DRAWN
}
