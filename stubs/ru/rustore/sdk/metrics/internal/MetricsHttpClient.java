/*
 * Stand-in for the RuStore metrics SDK's MetricsHttpClient, which no registry serves: only the
 * static hostname check that MetricsHostnameVerifier calls. The connection must have reached the
 * URL's own host, and the platform verifier must accept the session's certificate for it.
 */
package ru.rustore.sdk.metrics.internal;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class MetricsHttpClient {
    private MetricsHttpClient() {
    }

    public static boolean verifyHostname(URL url, String hostname, SSLSession session) {
        return url.getHost().equalsIgnoreCase(hostname)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
