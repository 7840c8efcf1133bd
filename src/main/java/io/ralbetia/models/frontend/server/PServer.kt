package io.ralbetia.models.frontend.server

/**
 * A backend the app can talk to. Gson stores the subclasses by their fields (name, domain,
 * environment or url); URL is computed and not stored.
 */
abstract class PServer(val name: String) {
    abstract val URL: String
}

/**
 * A server of a client's domain, per environment: https://{environment.value}.{domain}.
 */
class PClientServer(name: String, val domain: String, val environment: Environment) : PServer(name) {
    enum class Environment(val value: String) {
        DEBUG("debug"),
        TRAINING("training"),
        PRODUCTION("production"),
    }

    override val URL: String
        get() = "https://${environment.value}.$domain"
}

/**
 * A server given by its full URL.
 */
class PCustomServer(name: String, val url: String) : PServer(name) {
    override val URL: String
        get() = url
}
