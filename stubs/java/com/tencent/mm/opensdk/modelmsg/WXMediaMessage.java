// Stand-in for the WeChat open SDK (see WXAPIFactory for why).
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The share goes nowhere, so the thumb is not kept. */
    public final void setThumbImage(Bitmap bitmap) {
    }

    /** What the message carries. */
    public interface IMediaObject {
    }
}
