/*
 * Reports whether the device has an active network over Wi-Fi, cellular or Ethernet, and holds the
 * code and message used for no-network errors. The message starts as a string resource and can be
 * replaced, or reset by calling setConnectionLostError with no argument. isConnected asks
 * ConnectivityManager again on each read, so it reflects the current network rather than a cached
 * value.
 */
package io.ralbetia.managers.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import connectivity.ConnectionChecker

import io.ralbetia.R

/**
 * Class specialized to define network behaviour
 *
 * @property context
 */
class NetworkManager(val context: Context) : ConnectionChecker {

    /**
     * Fixed value reported alongside NO_NETWORK_MESSAGE; nothing here changes it.
     */
    val NO_NETWORK_CODE = -6662
    var NO_NETWORK_MESSAGE: String = context.getString(R.string.message_internet_error_default)

    /**
     * Set custom message for network loss
     *
     * @param noNetworkMessage
     */
    fun setConnectionLostError(noNetworkMessage: String = context.getString(R.string.message_internet_error_default)) {
        NO_NETWORK_MESSAGE = noNetworkMessage
    }

    override val isConnected: Boolean
        get() {
            val connectivityMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // activeNetwork and getNetworkCapabilities exist only from API 23, so older devices
            // fall back to checking the type of activeNetworkInfo.
            if (Build.VERSION.SDK_INT < 23) {

                val networkInfo = connectivityMgr.activeNetworkInfo ?: return false

                when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET -> return true
                    else -> return false
                }

            } else {
                // A missing active network or missing capabilities both count as offline.
                val network = connectivityMgr.activeNetwork ?: return false
                val caps = connectivityMgr.getNetworkCapabilities(network) ?: return false

                // A network with none of these three transports counts as not connected.
                return when {
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            }
        }
}
