package com.sylevia.markdrop.entity;

import java.util.List;

import lombok.Data;

/**
 * Licence plate recognition: one entry per plate.
 */
@Data
public class LicensePlateResult {
    private List<WordsResultBean> words_result;

    @Data
    public static class WordsResultBean {
        private String number;
    }
}
