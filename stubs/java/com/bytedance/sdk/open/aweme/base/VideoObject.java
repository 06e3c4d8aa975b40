// Stand-in for the Douyin open SDK (see DouYinOpenApiFactory for why).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    /** Local video files. */
    public ArrayList<String> mVideoPaths;
}
