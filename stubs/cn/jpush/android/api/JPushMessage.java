// Stand-in for JPush's JPushMessage (not served by the registry): the result of an alias or tag operation; only passed through to JPushReceiver's overrides.
package cn.jpush.android.api;

public class JPushMessage {
}
