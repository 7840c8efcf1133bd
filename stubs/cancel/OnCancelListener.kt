// Adapter: the renamed name of androidx.core's CancellationSignal.OnCancelListener (served, core 1.3.1).
package cancel

typealias OnCancelListener = androidx.core.os.CancellationSignal.OnCancelListener
