// Stand-in for the Baidu location SDK's BDAbstractLocationListener (not served by the registry): hears each fix, on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
