// Stand-in for the Douyin open SDK (see DouYinOpenApiFactory for why).
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    /** True when the request is accepted. */
    boolean share(Share.Request request);
}
