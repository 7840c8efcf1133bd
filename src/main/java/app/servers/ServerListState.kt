package app.servers

import android.content.SharedPreferences
import app.model.CustomServer
import app.model.ServerInfo

/**
 * The server settings' list as stored: the build's servers and the custom ones added by hand.
 */
interface ServerListState {
    val preferences: SharedPreferences
    val servers: ArrayList<ServerInfo>
    var customServers: ArrayList<CustomServer>
    fun removeServer(server: CustomServer)
    fun saveServers(list: ArrayList<CustomServer>)
}
