package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Household register page. Each field is an object holding its text; toString() gives that text.
 */
@Data
public class HouseholdRegisterResult {
    private WordsResultBean words_result;

    @Data
    public static class WordsResultBean {
        private WordBean Name;
        private WordBean Sex;
        private WordBean Nation;
        private WordBean Birthday;
        private WordBean BirthAddress;
        private WordBean CardNo;
        private WordBean Relationship;
    }

    @Data
    public static class WordBean {
        private String words;

        @Override
        public String toString() {
            return words;
        }
    }
}
