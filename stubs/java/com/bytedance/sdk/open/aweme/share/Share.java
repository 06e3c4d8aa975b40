// Stand-in for the Douyin open SDK (see DouYinOpenApiFactory for why).
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        public String mState;
    }
}
