// Stand-in for WorkManager's BatteryChargingTracker (a constraint tracker; WorkManager is not served at a version that links here):
// it tracks whether the device is charging for the constraint controllers, with the context and task executor it was made with.
package app.ui.holder;

import android.content.Context;

public final class BatteryChargingTracker {
    public final Context context;
    public final Object taskExecutor;

    public BatteryChargingTracker(Context context, Object taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }
}
