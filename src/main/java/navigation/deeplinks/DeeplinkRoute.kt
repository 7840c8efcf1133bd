/*
 * Lists the deeplink destinations. Each one carries a path segment, whether login is required, and
 * the parameter names that may be read for it.
 */
package navigation.deeplinks

/**
 * The properties are var, so a change made at runtime is seen by every user of that constant.
 * paramList defaults to null, but every constant here passes a list.
 */
enum class DeeplinkRoute(var path: String, var requireLogin:Boolean, var paramList:ArrayList<String>? = null) {

     /**
      * This is the only route that does not require login.
      */
     RESET_PASSWORD("reset-password", false, arrayListOf("token")),

    HOME("home",
        true, arrayListOf("departure_address", "destination_address", "departure_latitude", "departure_longitude","destination_latitude", "destination_longitude", "requested_seats","requested_departure_time", "requested_arrival_time", "departure_display_name", "arrival_display_name", "request_id", "proposition_id","territory")),

    RIDE_DETAILS(
        "ride_details", true, arrayListOf("request_id", "proposition_id")),

    BOOKING(
        "booking", true, arrayListOf("booking_id", "reservation_id")),

    RESERVATION(
        "reservation",
        true, arrayListOf("reservation_id", "booking_id"))

}
