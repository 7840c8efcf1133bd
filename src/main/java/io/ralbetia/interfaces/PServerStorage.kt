package io.ralbetia.interfaces

import io.ralbetia.models.frontend.server.PServer

/**
 * Where the app keeps its list of servers and the active one.
 */
interface PServerStorage {
    fun getServers(): ArrayList<PServer>
    fun remove(server: PServer)
    fun store(server: PServer)
    fun storeCurrentServer(server: PServer)
    fun removeCurrentServer()
    fun loadCurrentServer(): PServer?
}
