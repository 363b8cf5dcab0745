/*
 * Base activity for the MVP screens. onCreate sets the layout from onLayout, locks portrait,
 * registers a connectivity receiver with itself as listener and creates the toast helper. It then
 * calls setDagger, init and initData in that order, so subclasses can rely on the content view
 * existing when init runs. onDestroy unregisters the receiver and releases the presenter. A single
 * loading dialog is created lazily and torn down in hideDialog, while isFastDoubleClick and
 * isNetConnect keep small per-instance state for click throttling and the last known network type.
 */
package com.tordator.lib_core.mvp.view.activity;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.lib_core.R;
import com.tordator.lib_core.mvp.presenter.IPresenter;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.lib_core.receiver.MyBroadcastReceiver;
import com.tordator.user.util.StatusbarUtil;
import com.tordator.user.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity, IView, MyBroadcastReceiver.NetChangeListener {
    protected P p;
    private Dialog dialog;
    private View view;
    private ImageView imageView;
    private ToastUtil toastUtil;
    private MyBroadcastReceiver broadcastReceiver;

    private long mLastClickTime = 0;
    /**
     * -2 means no network change has been recorded; isNetConnect treats it as connected.
     */
    private int netType=-2;

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onLayout());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        // 注册广播
        broadcastReceiver = new MyBroadcastReceiver();
        broadcastReceiver.setNetChangeListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy, which needs this registration to have
        // happened or it throws.
        registerReceiver(broadcastReceiver,intentFilter);
        toastUtil=new ToastUtil(this);

        setDagger();
        init();
        initData();
    }

    public int getStatusBar() {
        return StatusbarUtil.getStatusbarUtil().getStatusBarHeight(this);
    }


    @Override
    public void showDialog() {
        // Only one dialog exists at a time; calling again while it is showing does nothing.
        if (dialog == null) {
            dialog = new Dialog(this);
            view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
            imageView = view.findViewById(R.id.dialog_iv);
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(R.mipmap.jiazai)
                    .into(imageView);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared so the next showDialog builds and shows a fresh dialog.
        dialog = null;
    }

    @Override
    public void showToast(String msg) {
        // Null and empty messages are dropped without showing anything.
        if (!(msg == null || msg.equals(""))) {
            toastUtil.setToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        //页面销毁的时候p层解绑
        if(p!=null){
            p.Destroy();
        }
    }

    //防止用户快速点击导致点击两次
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: accepted clicks at 1000 ms and then 1400 ms give timeD 400, so the second is a
        // repeat and mLastClickTime stays 1000. A negative difference, after the clock moves back,
        // is not treated as a repeat and resets the time.
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    @Override
    public void onChangeListener(int netType) {

    }

    /**
     * Wi-Fi, mobile and the initial -2 count as connected; -1 and any other type count as not
     * connected.
     */
    public boolean isNetConnect() {
        if (this.netType == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (this.netType == ConnectivityManager.TYPE_MOBILE) {
            return true;
        } else if (this.netType == -1) {
            return false;
        } else if (this.netType == -2) {
            return true;
        }
        return false;
    }
}
