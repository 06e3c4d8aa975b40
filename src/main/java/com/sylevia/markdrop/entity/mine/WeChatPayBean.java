package com.sylevia.markdrop.entity.mine;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One key/value parameter of a WeChat pay request.
 */
@Data
@AllArgsConstructor
public class WeChatPayBean {
    private String key;
    private String value;
}
