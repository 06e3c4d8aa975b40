// Stand-in for XHttp2's ApiException: a failed request, with an error code and message.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    /** Codes used when the server gave none. */
    public static final int ERROR_NETWORK = -1, ERROR_PARSE = -2, ERROR_CALLBACK = -3;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return getCause() == null ? getMessage() : getMessage() + " (" + getCause() + ")";
    }
}
