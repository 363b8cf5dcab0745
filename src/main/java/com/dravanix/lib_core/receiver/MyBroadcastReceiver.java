/*
 * Turns connectivity broadcasts into one integer for a single listener. Other actions are ignored,
 * and so is any broadcast while no listener is set.
 */
package com.dravanix.lib_core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听: on each connectivity change the listener gets -1 when no network is active, else
 * the active network's type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...).
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private NetChangeListener netChangeListener;

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netChangeListener != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing system service is treated like having no active network.
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            // A network that exists but is not yet connected also reports -1, so the listener sees
            // a type only for usable connections.
            netChangeListener.onChangeListener(networkInfo != null && networkInfo.isConnected() ? networkInfo.getType() : -1);
        }
    }

    public interface NetChangeListener {
        void onChangeListener(int status);
    }
}
