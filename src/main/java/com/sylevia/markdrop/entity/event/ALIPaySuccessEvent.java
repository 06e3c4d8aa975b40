package com.sylevia.markdrop.entity.event;

import java.util.Map;

/**
 * Carries the result map of an Alipay payment (its resultStatus among others).
 */
public class ALIPaySuccessEvent {
    private final Map<String, String> result;

    public ALIPaySuccessEvent(Map<String, String> result) {
        this.result = result;
    }

    public Object getObject() {
        return result;
    }
}
