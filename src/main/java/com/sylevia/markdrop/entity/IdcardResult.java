/*
 * Identity card front-side recognition reply: name, sex, nation, birthday, address and ID number
 * as strings under words_result.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Identity card, front side.
 */
@Data
public class IdcardResult {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private String name;
        private String sex;
        private String nation;
        private String birthday;
        private String address;
        private String idnumber;
    }
}
