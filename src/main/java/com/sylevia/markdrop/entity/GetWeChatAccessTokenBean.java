package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * WeChat access token and openid obtained for a sign-in code.
 */
@Data
public class GetWeChatAccessTokenBean {
    private String access_token;
    private String openid;
}
