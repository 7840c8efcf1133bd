package io.ralbetia.services

import io.ralbetia.Ralbetia
import io.ralbetia.interfaces.PServerStorage
import io.ralbetia.models.frontend.server.PServer

/**
 * The server the SDK talks to: the stored active one, else the default. Setting it stores it and
 * points the SDK at it.
 */
class PServerService {
    var storage: PServerStorage? = null
        set(value) {
            field = value
            value?.loadCurrentServer()?.let { Ralbetia.server = it }
        }

    /** The servers to choose from: the build's own, then those added by hand. */
    val servers: ArrayList<PServer>
        get() = storage?.getServers() ?: arrayListOf(currentServer)

    var currentServer: PServer
        get() = storage?.loadCurrentServer() ?: Ralbetia.defaultServer
        set(value) {
            storage?.storeCurrentServer(value)
            Ralbetia.server = value
        }
}
