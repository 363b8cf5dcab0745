// Stand-in for JPush's CmdMessage (not served by the registry): the result of an SDK command; only passed through to JPushReceiver's overrides.
package cn.jpush.android.api;

public class CmdMessage {
}
