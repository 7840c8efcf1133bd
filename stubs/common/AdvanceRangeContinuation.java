// Stand-in for the constraint solver's SolverVariable slot type (the solver cache keeps an index of 32 of them).
package common;

public class AdvanceRangeContinuation {
}
