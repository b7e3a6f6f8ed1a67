/*
 * Carries a status code, a detail text that also serves as the exception message, and the balance
 * the server reported with the error, which may be null.
 */
package app.api;

import java.io.IOException;

public final class ApiErrorException extends IOException {
    public final int code;
    public final String detail;
    public final Double balance;

    public ApiErrorException(int code, String detail, Double balance) {
        super(detail);
        detail.getClass();
        this.code = code;
        this.detail = detail;
        this.balance = balance;
    }

    @Override
    public final String getMessage() {
        return this.detail;
    }
}
