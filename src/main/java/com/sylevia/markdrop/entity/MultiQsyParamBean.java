package com.sylevia.markdrop.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body of a batch parse request: the link and the cursor of the page wanted (empty for the first).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MultiQsyParamBean {
    private String video_url;
    private String next_cursor;
}
