// Stand-in for a Compose precondition helper (not served here) that MultiLambda kind 4 calls: a null value fails.
package checks

object Preconditions {
    @JvmStatic
    fun verify(value: Any?) {
        requireNotNull(value)
    }
}
