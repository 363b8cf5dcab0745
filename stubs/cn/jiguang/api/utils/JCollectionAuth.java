// Stand-in for JCore's JCollectionAuth (JPush SDK, not served by the registry): the user's consent to data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    /** This stand-in collects no data, so the consent has nothing to allow or stop. */
    public static void setAuth(Context context, boolean auth) {
    }
}
