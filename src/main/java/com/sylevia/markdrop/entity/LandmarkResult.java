/*
 * Landmark recognition reply: a single landmark name inside the result object.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Landmark recognition.
 */
@Data
public class LandmarkResult {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String landmark;
    }
}
