/*
 * Driving licence recognition reply: string fields under words_result, with accessors generated by
 * Lombok @Data and names kept exactly as declared.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Driving licence.
 */
@Data
public class DrivingLicenseResult {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private String xm;
        private String xb;
        private String gj;
        private String csrq;
        private String zh;
        private String zz;
        private String cclzsj;
        private String zjcx;
        private String yxqx;
    }
}
