/*
 * The default-network callback of a NetworkMonitor: every change of the default network sets the
 * monitor's online flag from the connectivity manager again.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import network.NetworkMonitor

class NetworkCallbackImpl(
    val kind: Int,
    val monitor: NetworkMonitor,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = update()

    override fun onLost(network: Network) = update()

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = update()

    private fun update() {
        monitor.onlineState.value = !monitor.isOffline()
    }
}
