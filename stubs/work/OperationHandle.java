// Stand-in for WorkManager's Operation (not served here); INITIAL_STATE is its IN_PROGRESS state.
package work;

import workstate.OperationState;

public interface OperationHandle {
    OperationState INITIAL_STATE = new OperationState();
}
