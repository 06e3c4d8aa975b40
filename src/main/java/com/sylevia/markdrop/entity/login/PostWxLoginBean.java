package com.sylevia.markdrop.entity.login;

import lombok.Data;

/**
 * Body of the app sign-in with a WeChat profile and this device.
 */
@Data
public class PostWxLoginBean {
    private String access_token;
    private String app_code;
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String headimgurl;
    private String unionid;
    private String device_brand;
    private String device_info;
    private String device_id;
}
