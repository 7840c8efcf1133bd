// Stand-in for WorkManager's StorageNotLowTracker (a constraint tracker; WorkManager is not served at a version that links here):
// it tracks whether storage is not low for the constraint controllers, with the context and task executor it was made with.
package app.ui.holder;

import android.content.Context;

public final class StorageNotLowTracker {
    public final Context context;
    public final Object taskExecutor;

    public StorageNotLowTracker(Context context, Object taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }
}
