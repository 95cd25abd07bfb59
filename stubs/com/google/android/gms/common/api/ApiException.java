// Stands in for play-services-base's ApiException (not served): an exception that carries a status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    /**
     * This stub takes a bare code, unlike the library, which builds it from a Status.
     */
    public ApiException(int code) {
        super(code + ": API call failed");
        this.statusCode = code;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
