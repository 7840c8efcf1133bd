// Stand-ins for a library's request registry (library internals of PassengerResponseHandler kinds 6 and 7; the
// library is not served here): requests get increasing ids, and the ids of produced responses are kept as open.
package requests

open class Request

class Response(@JvmField val id: Int)

class PendingRequest(@JvmField val id: Int, @JvmField val request: Request, @JvmField val callback: (Any?) -> Any?)

object RequestRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    var nextId: Int = 0

    @JvmField
    var openIds: Set<Int> = emptySet()
}
