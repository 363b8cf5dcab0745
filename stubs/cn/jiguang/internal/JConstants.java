// Stand-in for JCore's JConstants (JPush SDK, not served by the registry): the switch for the SDK's full log.
package cn.jiguang.internal;

public class JConstants {

    public static boolean CMD_TO_PRINT_ALL_LOG = false;
}
