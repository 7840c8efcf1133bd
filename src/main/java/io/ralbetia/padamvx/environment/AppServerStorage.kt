/*
 * Keeps the list of servers the app can choose from and remembers the active one. Client servers
 * are built from the bundled flavors raw resource each time the class is constructed. Custom
 * servers are kept as a Gson JSON array in private SharedPreferences and saved again whenever
 * their list is replaced. getServers joins the two lists, putting client servers first. The active
 * server is stored as its own JSON entry, and an environment field in it decides which server type
 * is rebuilt.
 */
package io.ralbetia.padamvx.environment

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.ralbetia.interfaces.PServerStorage
import io.ralbetia.managers.log.Logger
import io.ralbetia.models.frontend.server.PClientServer
import io.ralbetia.models.frontend.server.PCustomServer
import io.ralbetia.models.frontend.server.PServer
import io.ralbetia.padamvx.R
import io.ralbetia.utils.copyAndAdd
import io.ralbetia.utils.copyAndRemove

import org.json.JSONException
import org.json.JSONObject

class AppServerStorage(
    private val context: Context,
    private val appEnvironment: PClientServer.Environment
) : PServerStorage {

    private val mServersPrefs: SharedPreferences = context.getSharedPreferences(PREFS_SERVERS_FILENAME, Context.MODE_PRIVATE)
    /**
     * Parsed only at construction and never persisted.
     */
    private var mClientServerList: ArrayList<PClientServer> = getClientServersList()
    /**
     * Every assignment saves the list, so store and remove replace it with a copy instead of
     * changing it in place; the initial value read from storage does not trigger a save.
     */
    private var mCustomServerList: ArrayList<PCustomServer> = getCustomServersListFromStorage()
        set(value) {
            field = value
            saveServers()
        }

    companion object {
        private const val PREFS_SERVERS_FILENAME = "io.ralbetia.padamvx.ServersPreferences"
        private const val CUSTOM_SERVERS = "custom-servers"
        private const val ACTIVE_SERVER = "active-server"
    }

    //region Tools

    override fun getServers() = getServersList()

    override fun remove(server: PServer) {
        mCustomServerList = mCustomServerList.copyAndRemove(server as PCustomServer)
    }

    override fun store(server: PServer) {
        // Client servers are not persisted because they always come from the flavors resource.
        if (server is PCustomServer) {
            mCustomServerList = mCustomServerList.copyAndAdd(server)
        }
    }

    override fun storeCurrentServer(server: PServer) {
        val str = Gson().toJson(server)
        // commit writes synchronously, so the value is stored when this returns.
        mServersPrefs.edit().putString(ACTIVE_SERVER, str).commit()
    }

    override fun removeCurrentServer() {
        mServersPrefs.edit().remove(ACTIVE_SERVER).commit()
    }

    override fun loadCurrentServer(): PServer? {
        val json = mServersPrefs.all[ACTIVE_SERVER] as String?
        if (json != null) {
            val jsonData = JSONObject(json)
            val name = jsonData.getString("name")

            // If an environment field is present, a client server is rebuilt; otherwise a url
            // field is read for a custom server.
            return if (jsonData.has("environment")) {
                val domain = jsonData.getString("domain")

                val env = jsonData.getString("environment")
                // Gson serialises enums by name by default, so the saved value is the constant
                // name; any unknown name falls back to DEBUG.
                val serverEnv = when (env) {
                    "DEBUG" -> PClientServer.Environment.DEBUG
                    "TRAINING" -> PClientServer.Environment.TRAINING
                    "PRODUCTION" -> PClientServer.Environment.PRODUCTION
                    else -> PClientServer.Environment.DEBUG
                }

                PClientServer(name, domain, serverEnv)
            } else {
                val url = jsonData.getString("url")
                PCustomServer(name, url)
            }
        }
        return null
    }

    private fun saveServers() {
        // An empty list removes the key, so the next load starts from a fresh empty list.
        if (mCustomServerList.isEmpty()) {
            mServersPrefs.edit().remove(CUSTOM_SERVERS).commit()
        } else {
            val str = Gson().toJson(mCustomServerList)
            mServersPrefs.edit().putString(CUSTOM_SERVERS, str).commit()
        }
    }

    /**
     * Returns a new list each time; for example, 2 client and 1 custom server give 3 entries, with
     * the client servers first.
     */
    private fun getServersList(): ArrayList<PServer> {
        val list = ArrayList<PServer>()
        list.addAll(mClientServerList)
        list.addAll(mCustomServerList)
        return list
    }

    private fun getClientServersList(): ArrayList<PClientServer> {
        val flavorsFileStr = getFlavorFile()
        val flavorsFile = JSONObject(flavorsFileStr)
        val clientServersList = ArrayList<PClientServer>()
        // Each top-level key is one flavor; a flavor missing any required field is logged and
        // skipped, and the loop goes on.
        for (flavor in flavorsFile.keys()) {
            try {
                val flavorJson = flavorsFile.getJSONObject(flavor)
                val buildConfigFields = flavorJson.getJSONObject("buildConfigFields")
                val stringValues = buildConfigFields.getJSONObject("stringValues")
                val brand = stringValues.getString("BRAND")
                val host = stringValues.getString("HOST_NAME")

                // Every client server gets the environment passed to the constructor.
                clientServersList.add(PClientServer(brand, host, appEnvironment))
            } catch (e: JSONException) {
                Logger.e("", "can't parse flavors file")
            }
        }
        return clientServersList
    }

    private fun getCustomServersListFromStorage(): ArrayList<PCustomServer> {
        val customServersJson = mServersPrefs.getString(CUSTOM_SERVERS, null)
        if (customServersJson != null) {
            val listType = object : TypeToken<ArrayList<PCustomServer>>() {}.type
            // TypeToken keeps the generic element type, so Gson builds PCustomServer objects.
            return Gson().fromJson<ArrayList<PCustomServer>>(customServersJson, listType)
        }
        return ArrayList()
    }

    /**
     * use closes the reader even if reading fails.
     */
    private fun getFlavorFile() = context.resources.openRawResource(R.raw.flavors).bufferedReader().use { it.readText() }

    //endregion
}
