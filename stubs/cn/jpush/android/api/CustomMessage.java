// Stand-in for JPush's CustomMessage (not served by the registry): a custom (in-app) message; only passed through to JPushReceiver's overrides.
package cn.jpush.android.api;

public class CustomMessage {
}
