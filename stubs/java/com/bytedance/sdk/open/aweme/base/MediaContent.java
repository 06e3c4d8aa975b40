// Stand-in for the Douyin open SDK (see DouYinOpenApiFactory for why).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public VideoObject mMediaObject;
}
