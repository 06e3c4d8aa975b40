package com.sylevia.markdrop.entity;

import java.util.List;

import lombok.Data;

/**
 * General image recognition: keywords with their score and encyclopedia text.
 */
@Data
public class AdvancedResult {
    private List<ResultBean> result;

    @Data
    public static class ResultBean {
        private String keyword;
        private double score;
        private BaikeInfoBean baike_info;
    }

    @Data
    public static class BaikeInfoBean {
        private String description;
    }
}
