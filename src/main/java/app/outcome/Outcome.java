/*
 * Three-valued outcome: success, failure or neutral.
 */
package app.outcome;

public enum Outcome {
    SUCCESS,
    FAILURE,
    NEUTRAL
}
