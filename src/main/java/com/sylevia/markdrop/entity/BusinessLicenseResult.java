/*
 * Business licence recognition reply: string fields under words_result, named as they appear here,
 * with accessors generated by Lombok @Data.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Business licence.
 */
@Data
public class BusinessLicenseResult {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private String dwmc;
        private String lx;
        private String zczb;
        private String shxydm;
        private String fr;
        private String zjbh;
        private String zcxs;
        private String clrq;
        private String dz;
        private String jyfw;
        private String yxq;
    }
}
