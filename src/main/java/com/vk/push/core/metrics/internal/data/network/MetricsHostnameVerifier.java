/*
 * Adapts a static hostname check to HostnameVerifier, bound to the URL given at construction.
 * verify passes that URL, the hostname and the SSL session to the verifyHostname of either
 * MetricsEventHttpClient or MetricsHttpClient.
 */
package com.vk.push.core.metrics.internal.data.network;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import ru.rustore.sdk.metrics.internal.MetricsHttpClient;

public final class MetricsHostnameVerifier implements HostnameVerifier {
    public final int mode;
    public final URL url;

    public MetricsHostnameVerifier(URL url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    // The mode selects which client's hostname check is applied
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Mode 0 selects MetricsEventHttpClient. Every other value, not just 1, falls through to
        // MetricsHttpClient.
        switch (mode) {
            case 0:
                return MetricsEventHttpClient.verifyHostname(url, hostname, session);
            default:
                return MetricsHttpClient.verifyHostname(url, hostname, session);
        }
    }
}
