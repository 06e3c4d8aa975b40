package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Signed parameters of a WeChat app-pay order.
 */
@Data
public class PayIndexBean {
    private String appId;
    private String nonceStr;
    private String mchId;
    private String prepay_id;
    private long timeStamp;
    private String paySign;
}
