package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * An Alipay order: its number and the signed order string for the pay call.
 */
@Data
public class AlipayIndexBean {
    private String order_no;
    private String content;
}
