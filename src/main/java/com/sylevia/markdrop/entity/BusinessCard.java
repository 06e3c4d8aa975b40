/*
 * Business card recognition reply: contact fields as strings under words_result, with accessors
 * generated by Lombok @Data.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Business card.
 */
@Data
public class BusinessCard {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private String NAME;
        private String TITLE;
        private String TEL;
        private String FAX;
        private String ADDR;
        private String COMPANY;
        private String MOBILE;
        private String URL;
        private String EMAIL;
        private String PC;
    }
}
