/*
 * Sends a web page or a music link to WeChat through its open SDK, either to a chat or to Moments.
 * Both methods follow the same steps. They create an API handle for the given appId and stop with
 * a short toast when WeChat is not installed. Otherwise they wrap the content in a WXMediaMessage
 * with title, description and thumbnail, then send a SendMessageToWX request whose scene is chosen
 * by isTimeline. No state is kept between calls.
 */
package com.sylevia.markdrop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.sylevia.markdrop.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
    /**
     * webpage: 分享网络连接
     * @param context 上下文
     * @param appId 微信 appId
     * @param shareUrl  网页连接
     * @param title 显示标题
     * @param description   显示内容
     * @param thumbImage 显示图标
     * @param isTimeline 是否是朋友圈分享
     */
    public static void shareWeb(Context context, String appId, String shareUrl, String title, String description, Bitmap thumbImage, boolean isTimeline) {
        // A new API handle is created on every call for the given appId.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            // Errors from showing the toast are swallowed, so the method returns quietly whenever
            // WeChat is missing.
            try {
                Toast.makeText(context, "您还没有安装微信",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumbImage);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction is a fixed label, so every request of one kind carries the same value.
        req.transaction = "webpage";
        req.message = msg;
        // false sends to a chat, true sends to Moments.
        if (!isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//发送到聊天界面
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到朋友圈
        }
        api.sendReq(req);
    }

    /**
     * 分享音乐
     * @param context 上下文
     * @param appId 微信 appId
     * @param musicUrl  音乐网页地址
     * @param musicLow 音乐播放地址
     * @param title 显示标题
     * @param description   显示内容
     * @param thumbImage 显示图标
     * @param isTimeline 是否是朋友圈分享
     */
    public static void shareMusic(Context context, String appId, String musicUrl, String musicLow, String title, String description, Bitmap thumbImage, boolean isTimeline){
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            try {
                Toast.makeText(context, "您还没有安装微信",
                        Toast.LENGTH_SHORT).show();
            }catch (Exception e){

            }
            return;
        }
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        // Both data URLs take musicLow and the low-band page URL takes musicUrl, so one page URL
        // and one stream URL fill all four fields.
        music.musicDataUrl = musicLow;
        music.musicLowBandDataUrl = musicLow;
        music.musicLowBandUrl = musicUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The thumbnail sent is the caller's bitmap.
        msg.setThumbImage(thumbImage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "music";
        req.message = msg;
        if (!isTimeline) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//发送到聊天界面
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到朋友圈
        }
        api.sendReq(req);
    }
}
