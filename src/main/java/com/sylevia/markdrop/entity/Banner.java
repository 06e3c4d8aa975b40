package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * A banner picture and its caption.
 */
@Data
public class Banner {
    private String banner_img;
    private String banner_name;
}
