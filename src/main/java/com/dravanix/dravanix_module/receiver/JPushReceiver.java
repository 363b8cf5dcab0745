/*
 * Receives push SDK callbacks. After registration it broadcasts the registration id in a "rid"
 * extra. When a notification arrives or is opened, it posts "jpush" and "remove" events on the
 * default EventBus. When a notification is opened, it also reads routing data from the
 * notification extras and starts MainActivity or LoginActivity. The remaining callbacks only defer
 * to the base class.
 */
package com.dravanix.dravanix_module.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.util.LogUtil;
import com.dravanix.dravanix_module.mvp.view.activity.LoginActivity;
import com.dravanix.dravanix_module.mvp.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = JPushReceiver.class.getName();

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

    /**
     * JPUSH极光推送注册成功后回调
     * @param context
     * @param registrationID
     */
    @Override
    public void onRegister(Context context, String registrationID) {
        super.onRegister(context, registrationID);
        // The intent has no action or component set; only the rid extra is filled in.
        Intent intent = new Intent();
        /**
         * 在广播中获取rid
         */
        intent.putExtra("rid", registrationID);
        context.sendBroadcast(intent);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    /**
     * 别名逻辑操作
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 极光推送消息
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    /**
     * 点击Notification消息，回调该方法，获取消息内容。然后自己处理Notification的显示
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);

        // The extras are JSON text expected to hold a returnUrl object with url and type fields.
        String message = notificationMessage.notificationExtras;

        // Both events are posted before any parsing, so subscribers receive them even if the
        // extras fail to parse.
        EventBus.getDefault().post(new MessageWrap("jpush"));
        EventBus.getDefault().post(new MessageWrap("remove"));

        LogUtil.d("jMessageExtra", "onNotifyMessageOpened:" + notificationMessage.toString());

        if (notificationMessage == null) {
            return;
        }else {
            try {
                // Routing follows type: "2" opens MainActivity with url passed as the webview
                // extra, "3" opens LoginActivity, and any other value opens MainActivity with no
                // extra. Example: {"returnUrl":{"url":"u","type":"2"}} starts MainActivity with
                // webview set to u.
                JSONObject jsonObject = new JSONObject(message);
                JSONObject jsonObject1 = jsonObject.getJSONObject("returnUrl");
                String paramsValue = jsonObject1.getString("url");
                // getString turns numbers into text, so a numeric 2 also matches "2"; a missing
                // returnUrl, url or type throws JSONException, and no activity is started.
                String type = jsonObject1.getString("type");
                // 跳转协议跳转
                if (type.equals("2")) {
                    Intent homePage = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the context here is not an
                    // Activity.
                    homePage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 传值
                    homePage.putExtra("webview", paramsValue);
                    context.startActivity(homePage);
                } else if (type.equals("3")) {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(loginIntent);
                } else {
                    Intent noparamtersIntent = new Intent(context, MainActivity.class);
                    // 设置FLAG_ACTIVITY_NEW_TASK
                    noparamtersIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 要启动的Activity
                    context.startActivity(noparamtersIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);

        // Arrival only notifies subscribers; no activity is started until the notification is
        // opened.
        LogUtil.d("jMessageExtra", "onNotifyMessageArrived:" + notificationMessage.notificationExtras);

        EventBus.getDefault().post(new MessageWrap("jpush"));
        EventBus.getDefault().post(new MessageWrap("remove"));
    }
}
