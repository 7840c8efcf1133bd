package app.booking2

/** Told of each step of the trip search (TripSearchController.listener, held weakly): the search map. */
interface Currency2 {
    fun onSearchStepChanged(step: SearchStep)
}
