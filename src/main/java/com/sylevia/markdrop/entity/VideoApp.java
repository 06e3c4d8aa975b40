package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * A video app whose share links can be parsed.
 */
@Data
public class VideoApp {
    private String title;
    private String picurl;
}
