/*
 * Stand-in for VK push core's EndpointProvider, which no registry serves: the URL that metrics are
 * posted to. No host is named in this tree, so it is a setting: the system property
 * metrics.endpoint unless given.
 */
package com.vk.push.core.metrics.internal.data.network

import java.net.URL

internal class EndpointProvider(private val endpoint: String? = System.getProperty(PROPERTY)) {
    fun getEndpoint(): URL = URL(endpoint ?: throw IllegalStateException("No metrics endpoint: set $PROPERTY"))

    private companion object {
        const val PROPERTY = "metrics.endpoint"
    }
}
