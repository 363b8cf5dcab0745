// Stand-in for JPush's JPushMessageReceiver (not served by the registry): turns a broadcast notification into a NotificationMessage for the app's receiver.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * No push service runs behind this receiver. A notification is handed to it as an Intent with action
 * {@link JPushInterface#ACTION_NOTIFICATION_RECEIVED} (it arrived) or {@link JPushInterface#ACTION_NOTIFICATION_OPENED}
 * (the user tapped it) and the extras {@link JPushInterface#EXTRA_NOTIFICATION_TITLE}, {@link JPushInterface#EXTRA_ALERT}
 * and {@link JPushInterface#EXTRA_EXTRA} (the JSON extras). Other intents, and every intent while push is stopped, are ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean opened = JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action);
        if ((!opened && !JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) || JPushInterface.isPushStopped(context)) {
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (opened) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
