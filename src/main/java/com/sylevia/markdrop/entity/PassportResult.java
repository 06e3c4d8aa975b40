/*
 * Holds a passport recognition result as a single words_result object, not a list, with eleven
 * text fields, each null until set through the Lombok setters.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Passport.
 */
@Data
public class PassportResult {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private String gjm;
        private String hzqfdd;
        private String yxqz;
        private String qfjg;
        private String hzhm;
        private String qfrq;
        private String csdd;
        private String xm;
        private String xmpy;
        private String sr;
        private String xb;
    }
}
