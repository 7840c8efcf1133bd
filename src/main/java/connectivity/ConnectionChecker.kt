package connectivity

/**
 * What ApiClient asks before it sends a request; NetworkManager answers it.
 */
interface ConnectionChecker {
    val isConnected: Boolean
}
