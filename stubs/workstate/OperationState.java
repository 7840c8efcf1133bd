// Stand-in for WorkManager's Operation.State (not served here): the state an operation is in.
package workstate;

public class OperationState {
}
