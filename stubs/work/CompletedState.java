// Stand-in for WorkManager's Operation.State.SUCCESS.
package work;

import workstate.OperationState;

public class CompletedState extends OperationState {
}
