package com.sylevia.markdrop.entity.dao;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A saved video (table VIDEO_PARSE, see VideoParseDao): local file, cover, source link and when it
 * was saved.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VideoParse {
    private Long id;
    private String videoName;
    private String videoPath;
    private String videoSource;
    private String videoRawUrl;
    private String videoDate;
    private String videoSize;
    private String videoCover;
}
