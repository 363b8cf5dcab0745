/*
 * Wraps one shared IWXAPI in static methods that build WeChat OpenSDK requests for sign-in,
 * payment, mini program launch and sharing. The API object is created and registered by initWx, or
 * lazily by api() from the context held in Contanst on first use. Every request then goes out
 * through api().sendReq. Shares pass through send, which fills in the transaction id and the
 * scene; the web-page share fetches its thumbnail and sends from a new thread.
 */
package com.dravanix.dravanix_module.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravanix.user.contanst.Contanst;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信: sign-in, pay, mini program and share requests through the WeChat OpenSDK. WeChat answers a
 * sign-in in WXEntryActivity.
 */
public class WxLogin {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 150;
    /**
     * Null until initWx runs, either directly or through api().
     */
    private static IWXAPI api;

    /**
     * 注册到微信
     */
    public static void initWx(Context context) {
        // Calling this again creates and registers a fresh instance in place of the old one.
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    private static IWXAPI api() {
        if (api == null) {
            initWx(Contanst.getInstance().context);
        }
        return api;
    }

    /**
     * 微信登录: WeChat hands the answer to WXEntryActivity.
     */
    public static void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        // The request asks for the user-info scope; the code never reads the state value back.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        api().sendReq(req);
    }

    /**
     * 微信支付, with the payment parameters the web page passes as JSON.
     */
    public static void WXpay(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            PayReq req = new PayReq();
            // optString falls back to APP_ID only when the JSON has no appid key. Any other
            // missing key becomes an empty string, and malformed JSON is printed and sends
            // nothing.
            req.appId = jsonObject.optString("appid", APP_ID);
            req.partnerId = jsonObject.optString("partnerid");
            req.prepayId = jsonObject.optString("prepayid");
            req.packageValue = jsonObject.optString("package");
            req.nonceStr = jsonObject.optString("noncestr");
            req.timeStamp = jsonObject.optString("timestamp");
            req.sign = jsonObject.optString("sign");
            api().sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开小程序
     *
     * @param userName the mini program's original id
     */
    public static void openWXProgram(String userName) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Always opens the released build of the mini program, never a trial or development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api().sendReq(req);
    }

    /**
     * 分享图片给微信好友
     */
    public static void wxShare(Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // createScaledBitmap forces exactly 150 by 150, so a non-square image is stretched; the
        // full bitmap still goes as the shared image.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(msg, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享网页
     *
     * @param type "1" 朋友圈, otherwise a friend
     * @param img  the thumbnail's address, fetched off the main thread
     */
    public static void wxShareUrl(final String url, final String title, final String message, final String type, final String img) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
                msg.title = title;
                msg.description = message;
                // Any failure here, such as a bad address or an unreachable host, is only printed,
                // and the share still goes out without a thumbnail. decodeStream returns null for
                // data it cannot decode, which the check below covers.
                try (InputStream inputStream = new URL(img).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, type "1" goes to the timeline scene; "0", null or any other value
                // sends to a single chat.
                send(msg, "1".equals(type) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
            }
        }).start();
    }

    private static void send(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Milliseconds of the current time give each request a transaction string that differs
        // from requests sent in other milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api().sendReq(req);
    }
}
