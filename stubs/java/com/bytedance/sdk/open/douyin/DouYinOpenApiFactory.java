// Stand-in for the Douyin open SDK: sharing needs the Douyin app, a host that is not here.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    /** An api that accepts every share request and logs what it carries. */
    public static DouYinOpenApi create(Activity activity) {
        return request -> {
            Object media = request.mMediaContent == null ? null : request.mMediaContent.mMediaObject;
            Log.i("DouYinOpenApi", "share accepted, state " + request.mState + ", videos "
                    + (media instanceof VideoObject ? ((VideoObject) media).mVideoPaths : null));
            return true;
        };
    }
}
