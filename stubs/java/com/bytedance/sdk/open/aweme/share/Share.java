// Stand-in for the Douyin open SDK: sharing needs the Douyin app, a host that is not here.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        /** Handed back unchanged with the answer. */
        public String mState;
    }
}
