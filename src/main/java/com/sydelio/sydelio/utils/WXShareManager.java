/*
 * initWXShare creates and registers the WeChat API handle. shareWebToWX creates that handle on
 * first use, checks that the client is installed, wraps the page in a message and sends it.
 */
package com.sydelio.sydelio.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sydelio.sydelio.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat chat (toSession) or to the timeline through the WeChat open SDK.
 */
public class WXShareManager {

    private IWXAPI api;

    public void initWXShare(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, Constants.WX_APPID, true);
        api.registerApp(Constants.WX_APPID);
    }

    public void shareWebToWX(Activity activity, String title, String description, Bitmap thumb, String url, boolean toSession, String tag) {
        // Created lazily, so callers need not call initWXShare first.
        if (api == null) {
            initWXShare(activity);
        }
        if (!api.isWXAppInstalled()) {
            Toa.showShort("您还未安装微信客户端，无法分享");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is optional; a null bitmap leaves the message without one.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag plus the current time gives each request its own transaction id.
        req.transaction = tag + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // sendReq reports only whether the request was handed to the client, not whether the share
        // completed.
        if (!api.sendReq(req)) {
            Toa.showShort("分享失败");
        }
    }
}
