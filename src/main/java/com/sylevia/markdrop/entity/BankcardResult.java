/*
 * Bank card recognition reply: card number and bank name inside a nested result object.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Bank card.
 */
@Data
public class BankcardResult {
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String bank_card_number;
        private String bank_name;
    }
}
