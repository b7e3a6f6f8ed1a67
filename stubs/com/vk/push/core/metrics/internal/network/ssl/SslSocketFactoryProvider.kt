/*
 * Stand-in for VK push core's SslSocketFactoryProvider, which no registry serves: a TLS socket
 * factory that trusts what the given trust manager trusts.
 */
package com.vk.push.core.metrics.internal.network.ssl

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

internal object SslSocketFactoryProvider {
    fun provide(trustManager: X509TrustManager): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        return context.socketFactory
    }
}
