package models

/** How many passengers of one passenger profile (its id) are to be added to a booking. */
class PassengerCount(val profile: Int, val count: Int)
