package com.sylevia.markdrop.entity.mine;

import lombok.Data;

/**
 * Body of a pay order (WeChat or Alipay).
 */
@Data
public class WechatPayRequests {
    private int product_id;
    private String user_phone;
    private String device_id;
    private String remark;
}
