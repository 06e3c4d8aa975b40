package com.sylevia.markdrop.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * One resolved video: where to fetch it, its title, cover and source, and its counters.
 */
@Data
public class VideoParseBean implements Serializable {
    private String video_url;
    private String download_url;
    private String title;
    private String cover_url;
    private String source;
    private String like_count;
    private String comment_count;
    private String share_count;
}
