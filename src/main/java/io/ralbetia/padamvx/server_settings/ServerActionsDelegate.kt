package io.ralbetia.padamvx.server_settings

import io.ralbetia.models.frontend.server.PCustomServer
import io.ralbetia.models.frontend.server.PServer

/**
 * The server rows' actions: make a server the app's one, or delete a custom server.
 */
interface ServerActionsDelegate {
    fun onClickSwitchOnServer(server: PServer)
    fun onClickDeleteServer(server: PCustomServer)
}
