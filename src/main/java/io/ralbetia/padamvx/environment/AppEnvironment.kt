/*
 * Turns an environment string into an AppEnvironment and maps each value to its server
 * environment, where RELEASE maps to PRODUCTION.
 */
package io.ralbetia.padamvx.environment

import io.ralbetia.models.frontend.server.PClientServer

enum class AppEnvironment(val id: String) {
    DEBUG("debug"),
    TRAINING("training"),
    RELEASE("release");

    companion object {
        /**
         * The match is exact and case-sensitive, so any other string throws.
         */
        fun create(env: String) = when (env) {
            "debug" -> DEBUG
            "training" -> TRAINING
            "release" -> RELEASE
            else -> throw Exception("Unsupported environment $env")
        }
    }

    val serverEnvironment: PClientServer.Environment
        get() = when (this) {
            DEBUG -> PClientServer.Environment.DEBUG
            TRAINING -> PClientServer.Environment.TRAINING
            RELEASE -> PClientServer.Environment.PRODUCTION
        }
}
