package app.network2

/** What builds the app world's request URLs; ApiClient is the one, handed out by Analytics.requestFactory(). */
interface RequestFactory {
    fun buildUrl(functionName: String, map: Map<*, *>?, z: Boolean): String
}
