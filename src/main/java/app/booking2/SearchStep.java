/*
 * Steps of a trip search, as derived by TripSearchController.computeState.
 */
package app.booking2;

public enum SearchStep {
    INITIAL,
    NODE_SELECTION,
    DEPARTURE_SET,
    DESTINATION_SET,
    PARAMETERS_SET,
    PROPOSITIONS,
    FIXED_LINES_DETAILS
}
