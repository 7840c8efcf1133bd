// Stand-ins for WorkManager's model types under their obfuscated names (WorkManager is not served at a version that
// links with appcompat 1.2.0 / core 1.3.1): the enums that CompatUtils' type converters map from stored ints, and
// the content-URI triggers it reads back.
package D1

import android.net.Uri

/** BackoffPolicy */
enum class a_2 { EXPONENTIAL, LINEAR }

/** NetworkType */
enum class r_2 { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED }

/** OutOfQuotaPolicy */
enum class y_2 { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }

/** WorkInfo.State */
enum class z_2 { ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED }

/** ContentUriTriggers.Trigger: a URI, and whether its descendants trigger too. */
class f_2(@JvmField val triggerForDescendants: Boolean, @JvmField val uri: Uri)

/** ContentUriTriggers */
class g_2 {
    @JvmField
    val a: MutableSet<f_2> = LinkedHashSet()
}
