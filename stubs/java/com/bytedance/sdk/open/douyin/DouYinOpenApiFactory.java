// Stand-in for the Douyin open SDK: sharing needs the Douyin app, a host that is not here.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    /** An api that accepts every share request and logs the videos it carries. */
    public static DouYinOpenApi create(Activity activity) {
        return request -> {
            Log.i("DouYinOpenApi", "share accepted, videos " + request.mMediaContent.mMediaObject.mVideoPaths);
            return true;
        };
    }
}
