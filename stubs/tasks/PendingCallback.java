// Stand-in for a Play-services task completion callback held on a task's listener list.
package tasks;

public class PendingCallback {
}
