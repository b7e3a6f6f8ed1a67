/*
 * Exception that carries the HTTP response code of a rejected metrics upload. Its message joins
 * that code with a fixed text through StringUtils.concat.
 */
package com.vk.push.core.metrics.internal.data.network;

import v4.StringUtils;

public final class MetricsBackendClientError extends Exception {
    private final int responseCode;

    public MetricsBackendClientError(int responseCode) {
        super(StringUtils.concat(responseCode, "Metrics backend rejected payload with HTTP "));
        this.responseCode = responseCode;
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
