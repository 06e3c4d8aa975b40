package com.sylevia.markdrop.entity;

import java.util.List;

/**
 * One page of a batch parse: its videos and the cursor of the next page.
 */
public class MultiVideoParseBeanResponse {
    public boolean has_more;
    public String next_cursor;
    public List<VideoParseBean> list;
}
