// Stand-in for WorkManager's NetworkStateTracker (a constraint tracker; WorkManager is not served at a version that links here):
// it tracks the network state for the constraint controllers, with the context and task executor it was made with.
package app.ui.holder;

import android.content.Context;

public final class NetworkStateTracker {
    public final Context context;
    public final Object taskExecutor;

    public NetworkStateTracker(Context context, Object taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }
}
