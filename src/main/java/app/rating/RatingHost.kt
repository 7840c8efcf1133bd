package app.rating

/** Takes the stars given on a rating row, by the row's key (the request's parameter name). */
interface RatingHost {
    fun onRated(key: String, rating: Float)
}
