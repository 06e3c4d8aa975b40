// Stand-in for the Douyin open SDK: sharing needs the Douyin app, a host that is not here.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements MediaContent.IMediaObject {
    /** Local video files. */
    public ArrayList<String> mVideoPaths;
}
