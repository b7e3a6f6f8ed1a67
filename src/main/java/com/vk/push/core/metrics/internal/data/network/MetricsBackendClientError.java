/*
 * Exception that carries the HTTP response code of a rejected metrics upload. Its message joins
 * a fixed text with that code.
 */
package com.vk.push.core.metrics.internal.data.network;

public final class MetricsBackendClientError extends Exception {
    private final int responseCode;

    public MetricsBackendClientError(int responseCode) {
        super("Metrics backend rejected payload with HTTP " + responseCode);
        this.responseCode = responseCode;
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
