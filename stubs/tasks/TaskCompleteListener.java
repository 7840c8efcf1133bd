// Stand-in for Play-services' OnCompleteListener under the name ViewHelper implements.
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteListener {
    void onTaskComplete(Task task);
}
