// Stand-in for XUpdate's UpdateError: why an update check failed.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    /** The update JSON could not be fetched / read / reported a failure. */
    public static final int CHECK_NET = 2000, CHECK_PARSE = 2001, CHECK_SERVER = 2002;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
