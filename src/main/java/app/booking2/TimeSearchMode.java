/*
 * Says whether a search uses chosen dates or the next service; NEXT_SERVICE lets computeState
 * reach PARAMETERS_SET without dates.
 */
package app.booking2;

public enum TimeSearchMode {
    DATE,
    NEXT_SERVICE
}
