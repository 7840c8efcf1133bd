package node

/** Which end of a ride a stop is. */
enum class StopType {
    ORIGIN,
    DESTINATION
}
