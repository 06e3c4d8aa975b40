package com.sylevia.markdrop.entity;

import java.util.List;

import lombok.Data;

/**
 * Animal, plant, dish or car recognition: names with their score and encyclopedia text.
 */
@Data
public class AnimalDetectResult {
    private List<ResultBean> result;

    @Data
    public static class ResultBean {
        private String name;
        private double score;
        private BaikeInfoBean baike_info;
    }

    @Data
    public static class BaikeInfoBean {
        private String description;
    }
}
