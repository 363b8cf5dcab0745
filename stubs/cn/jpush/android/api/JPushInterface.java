// Stand-in for JPush's JPushInterface (not served by the registry): no push service or server behind it; notifications come from whoever broadcasts them.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Broadcast actions and extras a notification is handed in with (see JPushMessageReceiver). */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "cn.jpush.android";
    private static final String STOPPED = "push_stopped";

    /** The stand-in writes no log of its own. */
    public static void setDebugMode(boolean debug) {
    }

    /** There is no push server to connect to, so nothing is started and no registration follows. */
    public static void init(Context context) {
    }

    /** Launcher badges are the device's; the stand-in keeps none. */
    public static void setBadgeNumber(Context context, int num) {
    }

    /** Empty: the device is never registered with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, false).apply();
    }

    /** While stopped, JPushMessageReceiver drops the notifications it is handed. */
    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(STOPPED, false);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
