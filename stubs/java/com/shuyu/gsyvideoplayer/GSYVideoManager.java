// Stand-in for GSYVideoPlayer's GSYVideoManager (see StandardGSYVideoPlayer for why).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    /** No player holds a decoder, so there is nothing to release. */
    public static void releaseAllVideos() {
    }
}
