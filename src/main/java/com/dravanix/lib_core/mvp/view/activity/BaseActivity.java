/*
 * Base activity for the MVP screens. onCreate sets the layout from onLayout, locks portrait
 * orientation, prepares the toast helper and then calls the setDagger, init and initData hooks in
 * that order. It implements IView with a toast that skips empty text and a single non-cancelable
 * GIF loading dialog, which showDialog creates and hideDialog dismisses. Subclasses own the
 * presenter field p, and onDestroy tells it to Destroy. It also offers a 500 ms double-click guard
 * and a check for a system HTTP proxy.
 */
package com.dravanix.lib_core.mvp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.lib_core.R;
import com.dravanix.lib_core.mvp.presenter.IPresenter;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

//统一接收来自presenter的通信，里面都没实现，这里规范了公用方法，如果有需要就在这里必须加上，接口规范
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity, IView {
    /**
     * Presenter set by the subclass; if it is still null at onDestroy, nothing is released.
     */
    protected P p;
    private Dialog dialog;
    private View view;
    private ImageView imageView;
    private long mLastClickTime = 0;

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onLayout());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //PORTRAIT竖屏，LANDSCAPE横屏，默认是自动
        //锁定竖屏
        toastUtil = new ToastUtil(this);
        // The hooks run after setContentView and after toastUtil is created, so they can look up
        // views and call showToast.
        setDagger();
        init();
        initData();
    }



    public int getStatusBar() {
        return StatusbarUtil.getStatusbarUtil().getStatusBarHeight(this);
    }

    private ToastUtil toastUtil;

    @Override
    public void showDialog() {
        // Builds and shows a dialog only when none is held, so repeated calls while loading stack
        // no extra dialogs; because it cannot be cancelled, only hideDialog closes it.
        if(dialog==null){
            dialog = new Dialog(this);
            view= LayoutInflater.from(this).inflate(R.layout.dialog_layout,null);
            imageView=view.findViewById(R.id.dialog_iv);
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
        if(dialog!=null){
            dialog.dismiss();
        }
        // Dropping the reference lets the next showDialog build a fresh dialog.
        dialog=null;
    }

    @Override//在父类实现，方法于子类公用
    public void showToast(String msg) {
        if(msg!=null&&!msg.equals("")){
            toastUtil.setToast(msg);
        }
    }

    //销毁时候进行处理，回收资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.Destroy();//此处会调用子类P的
        }
    }


    // 防止连续多次点击
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - mLastClickTime;
        // Example: a last accepted click at 1000 ms and now 1300 ms give 300, so this returns true
        // and mLastClickTime stays 1000; at 1600 ms the gap is 600, so it returns false and stores
        // 1600. The first call compares with 0 and is never blocked, and a negative gap from a
        // clock change is accepted.
        if (timeInterval >= 0 && timeInterval <= 500) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    //用于检测手机wifi是否设置了代理
    public boolean isWifiProxy(Context context) {
        // On API 14 and up this reads the JVM properties http.proxyHost and http.proxyPort, with a
        // missing port counting as -1; older versions ask android.net.Proxy. A proxy is reported
        // only when a host is set and the port is not -1.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

}
