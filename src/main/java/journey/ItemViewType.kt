package journey

/** The row kinds of a journey's legs: a walk, or a ride on a fixed line. */
enum class ItemViewType(val value: Int) {
    WALKING(0),
    FIXED_LINE(1)
}
