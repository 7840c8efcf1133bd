// Stand-in for WorkManager's Operation.State.FAILURE: the error the operation failed with.
package work;

import workstate.OperationState;

public class FailedState extends OperationState {
    public final Throwable error;

    public FailedState(Throwable error) {
        this.error = error;
    }
}
