package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Body of a table recognition request: the picture as Base64 and the wanted result type.
 */
@Data
public class UpLoadImageTwo {
    private String base64Str;
    private int resultType;
}
