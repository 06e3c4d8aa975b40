// Stand-in for the Douyin open SDK: sharing needs the Douyin app, a host that is not here.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;

    /** A piece of media to share. */
    public interface IMediaObject {
    }
}
