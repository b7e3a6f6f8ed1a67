/*
 * Holds what MainActivity wires up for watching connectivity: the system ConnectivityManager, the
 * online flag (writable, and read-only as online) and the callback registered for the activity's
 * lifetime. isOffline asks the manager whether the active network reaches the internet.
 */
package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkMonitor {
    var connectivityManager: ConnectivityManager? = null
    var onlineState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    var online: StateFlow<Boolean> = onlineState
    lateinit var callback: ConnectivityManager.NetworkCallback

    fun isOffline(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return true
        return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
