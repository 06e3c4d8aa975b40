/*
 * Sign-in user profile; sex is an int code and the image URL is in headimgurl.
 */
package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * WeChat user profile (sns/userinfo).
 */
@Data
public class GetWeChatInfoInfoBean {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String headimgurl;
    private String unionid;
}
