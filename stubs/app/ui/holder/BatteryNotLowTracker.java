// Stand-in for WorkManager's BatteryNotLowTracker (a constraint tracker; WorkManager is not served at a version that links here):
// it tracks whether the battery is not low for the constraint controllers, with the context and task executor it was made with.
package app.ui.holder;

import android.content.Context;

public final class BatteryNotLowTracker {
    public final Context context;
    public final Object taskExecutor;

    public BatteryNotLowTracker(Context context, Object taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }
}
