package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Table recognition: the address of the produced sheet.
 */
@Data
public class TableRecognitionResult {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String result_data;
    }
}
