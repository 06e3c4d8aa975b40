package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Body of a recognition request: the picture as Base64.
 */
@Data
public class UpLoadImageOne {
    private String base64Str;
}
