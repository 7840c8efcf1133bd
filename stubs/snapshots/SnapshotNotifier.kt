// Stand-in for Compose runtime's Snapshot.sendApplyNotifications (not served here); nothing observes snapshots here.
package snapshots

object SnapshotNotifier {
    @JvmStatic
    fun notifyApplied() {
    }
}
