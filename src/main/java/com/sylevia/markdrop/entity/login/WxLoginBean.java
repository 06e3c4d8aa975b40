package com.sylevia.markdrop.entity.login;

import lombok.Data;

/**
 * Result of the app sign-in: the app token.
 */
@Data
public class WxLoginBean {
    private String token;
}
