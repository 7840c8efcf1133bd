package app.model

import app.model2.ServerInfo2

/**
 * A server added by hand in the server settings; stored as JSON by Gson, and equal to another with
 * the same name and URL.
 */
data class CustomServer(@JvmField val name: String, @JvmField val url: String) : ServerInfo2 {
    override fun getName() = name
}
