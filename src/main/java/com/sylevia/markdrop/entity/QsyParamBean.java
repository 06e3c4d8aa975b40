package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * Body of a single parse request: the pasted share link.
 */
@Data
public class QsyParamBean {
    private String video_url;
}
