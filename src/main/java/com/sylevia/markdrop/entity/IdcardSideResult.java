package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Identity card, back side: issuer, issue date and expiry date.
 */
@Data
public class IdcardSideResult {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private String qfjg;
        private String qfrq;
        private String sxsj;
    }
}
