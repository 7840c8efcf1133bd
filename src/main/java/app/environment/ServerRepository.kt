/*
 * Builds the fixed server list from a bundled raw JSON resource of flavors and loads the user's
 * custom servers from private shared preferences. Custom servers are kept as a Gson JSON array
 * under the "custom-servers" key. Removing a server copies the list and goes through saveServers,
 * which replaces the in-memory list and then writes or clears the stored value.
 */
package app.environment

import android.content.Context
import android.content.SharedPreferences
import app.R
import app.model.AppEnvironment
import app.model.CustomServer
import app.model.ServerInfo
import app.servers.ServerListState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class ServerRepository(context: Context, private val appEnvironment: AppEnvironment) : ServerListState {

    override val preferences: SharedPreferences =
        context.getSharedPreferences("io.ralbetia.padamvx.ServersPreferences", Context.MODE_PRIVATE)

    override val servers: ArrayList<ServerInfo>

    override var customServers: java.util.ArrayList<CustomServer>

    init {
        val inputStream = context.resources.openRawResource(R.raw.flavors)
        val json = inputStream.bufferedReader().use { it.readText() }

        val flavors = JSONObject(json)

        val servers = ArrayList<ServerInfo>()

        val iterator = flavors.keys()

        while (iterator.hasNext()) {
            val key = iterator.next()

            // A flavor that lacks buildConfigFields, stringValues, BRAND or HOST_NAME throws
            // JSONException and adds no server, so the other flavors still load.
            try {

                val buildConfigFields = flavors.getJSONObject(key)
                    .getJSONObject("buildConfigFields")

                val stringValues = buildConfigFields.getJSONObject("stringValues")

                val brand = stringValues.getString("BRAND")
                val hostname = stringValues.getString("HOST_NAME")

                servers.add(ServerInfo(brand, hostname, appEnvironment))

            } catch (ignored: JSONException) {}
        }

        this.servers = servers

        val serversString = preferences.getString("custom-servers", null)

        // With nothing stored under the key, the list starts out empty instead of null.
        customServers = serversString?.let {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CustomServer objects rather than maps.
            val listCustomServerType = object : TypeToken<java.util.ArrayList<CustomServer>>() {}
            Gson().fromJson<java.util.ArrayList<CustomServer>>(it, listCustomServerType.type)
        } ?: ArrayList()

    }

    override fun removeServer(server: CustomServer) {
        // Works on a copy, so callers holding the old list don't see it change before saveServers
        // swaps it in. remove deletes only the first equal element.
        val newList = ArrayList(customServers)
        newList.remove(server)
        saveServers(newList)
    }

    override fun saveServers(list: java.util.ArrayList<CustomServer>) {

        customServers = list

        // An empty list removes the key rather than storing "[]". The next load then takes the
        // null path and again yields an empty list.
        val editor =
            if (list.isEmpty()) preferences.edit().remove("custom-servers")
            else preferences.edit().putString("custom-servers", Gson().toJson(customServers))
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit()

    }
}
