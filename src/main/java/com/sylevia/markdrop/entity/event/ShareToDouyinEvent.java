package com.sylevia.markdrop.entity.event;

/**
 * Asks for the local video at this path to be shared to Douyin.
 */
public class ShareToDouyinEvent {
    private final String videoPath;

    public ShareToDouyinEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
