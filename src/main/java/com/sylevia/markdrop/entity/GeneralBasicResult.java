package com.sylevia.markdrop.entity;

import java.util.List;

import lombok.Data;

/**
 * Text recognition: one entry per line of text.
 */
@Data
public class GeneralBasicResult {
    private List<WordsResultBean> words_result;

    @Data
    public static class WordsResultBean {
        private String words;
    }
}
