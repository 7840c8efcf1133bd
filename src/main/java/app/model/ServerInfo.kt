package app.model

import app.model2.ServerInfo2

/**
 * A built-in server: the brand shown for it, its host name and the build environment.
 */
data class ServerInfo(@JvmField val name: String, val hostname: String, val environment: AppEnvironment) : ServerInfo2 {
    override fun getName() = name
}
