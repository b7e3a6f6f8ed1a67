/*
 * Carries a status code, a detail text that also serves as the exception message, and an optional
 * retry delay that may be null.
 */
package app.api;

import java.io.IOException;

public final class ApiErrorException extends IOException {
    public final int code;
    public final String detail;
    public final Double retryAfter;

    public ApiErrorException(int i, String detail, Double retryAfter) {
        super(detail);
        detail.getClass();
        this.code = i;
        this.detail = detail;
        this.retryAfter = retryAfter;
    }

    @Override
    public final String getMessage() {
        return this.detail;
    }
}
