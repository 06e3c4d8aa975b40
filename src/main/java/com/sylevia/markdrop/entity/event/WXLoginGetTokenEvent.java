package com.sylevia.markdrop.entity.event;

/**
 * Carries the code of a WeChat sign-in, to be exchanged for an access token.
 */
public class WXLoginGetTokenEvent {
    private final String code;

    public WXLoginGetTokenEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
