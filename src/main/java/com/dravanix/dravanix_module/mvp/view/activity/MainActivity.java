/*
 * Runs the app's main screen: a bottom RadioGroup swaps the Home, Admin, Service and Me fragments
 * inside one FrameLayout, and an access button and a digital tab open a local HTML page in
 * WebActivity once the user is logged in. init sets up the network receiver, EventBus, push and X5
 * environments, checks any stored token and asks the presenter for version info. Presenter results
 * return through onCheckToken, getUserInfo and getVersion. Other screens steer this one by posting
 * MessageWrap events, which getMessage dispatches by their message string. Push payloads that
 * arrive at launch or through onNewIntent are parsed in getIntentData, and a newer version shows
 * an update dialog whose download is checked against this app's signing certificate.
 */
package com.dravanix.dravanix_module.mvp.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.internal.JConstants;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.AppUpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.tencent.smtt.sdk.QbSdk;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.lib_core.mvp.view.fragment.BaseFragment;
import com.dravanix.lib_core.receiver.MyBroadcastReceiver;
import com.dravanix.module_admin.mvp.view.fragment.AdminFragment;
import com.dravanix.module_digitalpark.mvp.view.fragment.DigitalParkFragment;
import com.dravanix.module_home.mvp.view.fragment.HomeFragment;
import com.dravanix.module_me.mvp.view.fragment.MeFragment;
import com.dravanix.module_service.mvp.view.fragment.ServiceFragment;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.TokenBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.bean.VersionBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.DebuggerUtils;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.util.ToastUtil;
import com.dravanix.user.view.WebActivity;
import com.dravanix.dravanix_module.R;
import com.dravanix.dravanix_module.contract.MainContract;
import com.dravanix.dravanix_module.mvp.model.MainModel;
import com.dravanix.dravanix_module.mvp.presenter.MainPresenter;
import com.dravanix.dravanix_module.wxapi.WxLogin;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter routes "/app/MainActivity" here. The class receives the MVP view callbacks, tab changes,
 * clicks on the access button and on the update dialog, and status changes from
 * MyBroadcastReceiver.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, RadioGroup.OnCheckedChangeListener, View.OnClickListener, MyBroadcastReceiver.NetChangeListener {
    private RadioGroup radioGroup;
    private RadioButton main_home, main_admin, main_digital, main_service, main_me;
    private FrameLayout frameLayout;
    /**
     * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
     * first press is always more than 2000 ms after it.
     */
    private long exitTime;
    /**
     * Holds the fragments that onCheckedChanged creates on demand, and each is hidden at the start
     * of every tab switch. The HomeFragment added in init is never put here, which is why the
     * other tab cases hide homeFragment themselves.
     */
    private List<BaseFragment> list;
    private HomeFragment homeFragment;
    private AdminFragment adminFragment;
    private ServiceFragment serviceFragment;
    private MeFragment meFragment;
    private DigitalParkFragment digitalParkFragment;
    private ImageView main_access;
    private ImageView iv;
    private TextView textView;
    /**
     * Kept from the last successful getVersion so the update button can read the download URL from
     * it.
     */
    private VersionBean versionBean;
    /**
     * The update dialog. Both the close icon and the update button dismiss it and set it back to
     * null.
     */
    private Dialog dialog;
    private Button button;
    private String TAG = MainActivity.class.getName();
    private ToastUtil toastUtil;
    private UserDao userDao;
    private MyBroadcastReceiver myBroadcastReceiver;//网络状态监听广播类
    private ProgressDialog pd;//下载进度dialog

    @Override
    public int onLayout() {
        return R.layout.activity_main;
    }

    /**
     * Set to true when a forced update dialog is shown, meaning one whose isUpdate is "1" and
     * whose close icon is hidden.
     */
    public boolean isShow = false;


    /**
     * Returns Build.BRAND. getIntentData compares it with one brand string to decide where a push
     * payload is read from.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    @Override
    public void init() {
        DebuggerUtils.checkDebuggableInNotDebugModel(this);
        //检测是否在使用wifi代理
        boolean wifiProxy = isWifiProxy(this);
        toastUtil = new ToastUtil(this);
        if(wifiProxy){
            toastUtil.setToast("检测到您在使用网络代理，网络存在风险");
        }
        userDao = new UserDao(this);
        Fresco.initialize(this);
        // The receiver reports a status value to onChangeListener. Registering with the INTERNET
        // permission means only senders that hold that permission are delivered. onDestroy
        // unregisters it.
        myBroadcastReceiver = new MyBroadcastReceiver();
        myBroadcastReceiver.setNetChangeListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(myBroadcastReceiver, intentFilter, Manifest.permission.INTERNET, null);
        // Records in the shared Contanst singleton that the main screen has started.
        Contanst.getInstance().mainStarted = true;
        WxLogin.initWx(getApplicationContext());
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        // Turns off push SDK logging and debug mode, initialises push and clears the launcher
        // badge count before any payload is read.
        JConstants.CMD_TO_PRINT_ALL_LOG = false;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.setBadgeNumber(this, 0);
        // On a cold launch this runs before homeFragment is created below, so its JPushMsg call is
        // skipped then. onNewIntent runs it again later, when the fragment exists.
        getIntentData();

        main_access = findViewById(R.id.main_access);
        frameLayout = findViewById(R.id.frame);
        radioGroup = findViewById(R.id.main_radio);
        main_home = findViewById(R.id.main_home);
        main_admin = findViewById(R.id.main_admin);
        main_digital = findViewById(R.id.main_digital);
        main_service = findViewById(R.id.main_service);
        main_me = findViewById(R.id.main_me);
        main_access.setOnClickListener(this);
        list = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        EventBus.getDefault().register(this);
        // Only four tabs are resized, so main_digital keeps the drawable set in the layout. Index
        // 1 of getCompoundDrawables is the top drawable, and its bounds grow by 20 pixels each
        // way, so a 48x48 icon is drawn at 68x68. Passing null for the other sides drops any left,
        // right or bottom drawable.
        RadioButton[] radioButtons = {main_home, main_admin, main_service, main_me};
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton radioButton = radioButtons[i];
            Drawable[] drawables = radioButton.getCompoundDrawables();
            Rect rect = new Rect(0, 0, drawables[1].getMinimumWidth() + 20, drawables[1].getMinimumHeight() + 20);
            drawables[1].setBounds(rect);
            radioButton.setCompoundDrawables(null, drawables[1], null, null);
        }
        //不是任务栈根部时直接关闭
        if (!isTaskRoot()) {
            finish();
            return;
        }
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this, true);
        // An empty stored token means nobody is logged in, so no token check is made. Otherwise
        // the check result arrives in onCheckToken.
        String userToken = UserClass.getInstance().getUserToken(this);
        if (!userToken.equals("")) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", userToken);
            p.getTokenInfo(hashMap);
        }
        //腾讯X5浏览器
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.d(TAG, " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        LogUtil.d("registrationID", JPushInterface.getRegistrationID(this));

        // The first Home fragment is added and shown directly, outside list. If setChecked changes
        // the selection, onCheckedChanged runs, finds homeFragment already set and only shows it.
        homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, homeFragment);
        fragmentTransaction.show(homeFragment).commit();
        main_home.setChecked(true);
        //检测版本更新
        p.getVersion();
        // When offline at startup, the selected item's guid, home flag and name are restored from
        // stored preferences, so the tab bar can still be laid out without a server reply.
        if (!isConnectedToInternet(this)) {
            showToast("网络连接异常");
            Contanst.getInstance().guid = UserClass.getInstance().getItem(this);
            Contanst.getInstance().itemHome = UserClass.getInstance().getHome(this);
            Contanst.getInstance().itemName = UserClass.getInstance().getItemName(this);

            // An itemHome of "1" uses one background and shows the digital tab and the access
            // button. Any other value, null included since the literal is on the left, uses the
            // second background and hides both.
            if ("1".equals(Contanst.getInstance().itemHome)) {
                radioGroup.setBackground(getDrawable(R.mipmap.bottom_background));
                if (main_digital.getVisibility() != View.VISIBLE) {
                    main_digital.setVisibility(View.VISIBLE);
                    main_access.setVisibility(View.VISIBLE);
                }
            } else {
                radioGroup.setBackground(getDrawable(R.mipmap.bottom_background2));
                main_digital.setVisibility(View.GONE);
                main_access.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setDagger() {
        p = new MainPresenter(new MainModel(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
        // When this root activity is finishing, finishAffinity also finishes the activities above
        // it in the task that share its affinity.
        if (isFinishing() && isTaskRoot()) {
            ActivityCompat.finishAffinity(MainActivity.this);
        }
    }

    /**
     * EventBus delivers these on the main thread. The message string picks one action, and unknown
     * strings are ignored. Fragments other than Home exist only after their tab was first opened,
     * which is why most cases check for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MessageWrap message) {
        LogUtil.d(TAG, message.getMsg());
        switch (message.getMsg()) {
            case "item":
                if (homeFragment != null) {
                    homeFragment.getItem();
                }
                break;
            case "statistics":
                if (homeFragment != null) {
                    String msg2 = message.getMsg2();
                    homeFragment.setStatistics(this, msg2);
                }
                break;
            // Refreshes the Home spinner and reloads Admin and Service, then lays out the tab bar
            // by the same itemHome rule used in init's offline path.
            case "home":
                if (homeFragment != null) {
                    homeFragment.setSpinner();
                }
                if (adminFragment != null) {
                    adminFragment.initData();
                }
                if (serviceFragment != null) {
                    serviceFragment.initData();
                }
                if ("1".equals(Contanst.getInstance().itemHome)) {
                    radioGroup.setBackground(getDrawable(R.mipmap.bottom_background));
                    if (main_digital.getVisibility() != View.VISIBLE) {
                        main_digital.setVisibility(View.VISIBLE);
                        main_access.setVisibility(View.VISIBLE);
                    }
                } else {
                    radioGroup.setBackground(getDrawable(R.mipmap.bottom_background2));
                    main_digital.setVisibility(View.GONE);
                    main_access.setVisibility(View.GONE);
                }
                break;
            case "jpush":
                if (homeFragment != null) {
                    homeFragment.JPushMsg();
                }
                break;
            // Starts MainActivity again, then wipes the stored preferences and the user database
            // rows.
            case "main":
                startActivity(new Intent(this, MainActivity.class));
                UserClass.getInstance().clear();
                userDao.delete();
                break;
            // Wipes the stored login and the user rows, then asks Home to refresh its push
            // messages.
            case "delete":
                UserClass.getInstance().clear();
                userDao.delete();
                homeFragment.JPushMsg();
                break;
            // Passes the payment payload in msg2 to WxLogin, but only when one is present.
            case "wxpay":
                if (message.getMsg2() != null) {
                    WxLogin.WXpay(message.getMsg2());
                }
                break;
            case "weixinApp":
                //跳小程序
                WxLogin.openWXProgram(message.getMsg2());
                break;
            case "weixin":
                WxLogin.wxShare(message.getBitmap());
                break;
            case "share":
                WxLogin.wxShareUrl(message.getUrl(), message.getTitle(), message.getMessage(), message.getFlag(), message.getImg());
                break;
            // onCheckToken and getUserInfo post this after clearing the login. It calls resume on
            // the Home and Me fragments if they exist.
            case "remove":
                if (homeFragment != null) {
                    homeFragment.resume();
                }
                if (meFragment != null) {
                    meFragment.resume();
                }
                break;
            case "strategy":
                WebActivity.intentFor(this, "https://portal.example/wisdom/static/page/personal/myInformation.html");
                break;
            // Acts only when the GPS provider is off. It then shows a toast and opens the system
            // location settings with request code 100, and onActivityResult only passes that
            // result to the base class.
            case "poi":
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                //判断是否开启了gps定位
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gpsEnabled) {
                    toastUtil.setToast("系统检测到未开启定位服务,请开启");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //如果不调此句,getIntent()始终会获取组件初始化时的Intent。
        setIntent(intent);
        /*
         * 在此进行意图的解析，包括获取其携带的数据。
         */
        getIntentData();
    }

    /**
     * 在此进行了意图的解析
     */
    public void getIntentData() {
        // A non-empty "webview" extra takes priority: its URL opens in WebActivity and no push
        // data is read.
        String webView = getIntent().getStringExtra("webview");
        if (!TextUtils.isEmpty(webView)) {
            WebActivity.intentFor(this, webView);
        } else {
            // For the one brand checked, the push payload is the whole intent data URI read as a
            // JSON string. On every other device it is the "JMessageExtra" string extra.
            if (getDeviceBrand().equals("HUAWEI")) {
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        String jMessageExtra = uri.toString();
                        LogUtil.d("jMessageExtra", "MainActivity:" + jMessageExtra);
                        if (!TextUtils.isEmpty(jMessageExtra)) {
                            String userToken = UserClass.getInstance().getUserToken(this);
                            // Refreshes the user info with a bearer header before parsing. The
                            // result arrives in getUserInfo.
                            p.getUserInfo("Bearer " + userToken);
                            if (homeFragment != null) {
                                homeFragment.JPushMsg();
                            }
                            try {
                                // Expects {"n_extras":{"returnUrl":{"url":..,"type":..}}}. A type
                                // of "2" opens the url in WebActivity and "3" opens LoginActivity,
                                // while any other type does nothing. A missing key or malformed
                                // JSON throws JSONException, which is only printed.
                                JSONObject jsonObject = new JSONObject(jMessageExtra);
                                JSONObject n_extras = jsonObject.getJSONObject("n_extras");
                                JSONObject returnUrl = n_extras.getJSONObject("returnUrl");
                                String url = returnUrl.getString("url");
                                String type = returnUrl.getString("type");
                                if (type.equals("2")) {
                                    WebActivity.intentFor(this, url);//网页形式打开
                                } else if (type.equals("3")) {
                                    startActivity(new Intent(this, LoginActivity.class));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } else {
                //获取数据
                Bundle bundle = getIntent().getExtras();

                // Any extras bundle triggers the user info refresh and JPushMsg, even without
                // JMessageExtra. The JSON is parsed only when that string is non-empty.
                if (bundle != null) {
                    String jMessageExtra = bundle.getString("JMessageExtra");
                    LogUtil.d("jMessageExtra", jMessageExtra + "");
                    String userToken = UserClass.getInstance().getUserToken(this);
                    p.getUserInfo("Bearer " + userToken);
                    if (homeFragment != null) {
                        homeFragment.JPushMsg();
                    }
                    //根据解析到的数据的不同进行操作。
                    if (!TextUtils.isEmpty(jMessageExtra)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jMessageExtra);
                            JSONObject n_extras = jsonObject.getJSONObject("n_extras");
                            JSONObject returnUrl = n_extras.getJSONObject("returnUrl");
                            String url = returnUrl.getString("url");
                            String type = returnUrl.getString("type");
                            if (type.equals("2")) {
                                WebActivity.intentFor(this, url);//网页形式打开
                            } else if (type.equals("3")) {
                                startActivity(new Intent(this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. For example, with exitTime 0, a press at 10000 ms
        // gives a gap of 10000, so the toast shows, exitTime becomes 10000 and the key is
        // consumed. A press at 11500 ms gives a gap of 1500, so finish runs and then super handles
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000)
            {
                toastUtil.setToast("双击退出");
                // 把当前的时间赋给exitTime
                exitTime = System.currentTimeMillis();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Everything is built in one transaction: hide all fragments in list, add the chosen one
        // if it is new, show it, and commit at the end.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            transaction.hide(list.get(i));
        }
        switch (checkedId) {
            case R.id.main_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    list.add(homeFragment);
                    transaction.add(R.id.frame, homeFragment);
                }
                homeFragment.onResume();
                transaction.show(homeFragment);
                break;
            case R.id.main_admin:
                if (adminFragment == null) {
                    adminFragment = new AdminFragment();
                    list.add(adminFragment);
                    transaction.add(R.id.frame, adminFragment);
                } else {
                    // On a later visit, Admin reloads only when the selected item's guid differs
                    // from the itemId it last loaded with.
                    if (!adminFragment.itemId.equals(Contanst.getInstance().guid)) {
                        adminFragment.itemId = Contanst.getInstance().guid;
                        adminFragment.initData();

                    }
                }
                // homeFragment is not in list, so it must be hidden here.
                transaction.hide(homeFragment);
                transaction.show(adminFragment);
                break;

            // When not logged in, this returns before commit, so the hides built above are dropped
            // and the visible fragment stays. When logged in, it posts the "statistics"/"mj"
            // event, which getMessage passes to homeFragment, and opens the local access control
            // page.
            case R.id.main_digital:
                if (!UserClass.getInstance().getSuccess(this)) {
                    ARouter.getInstance()
                            .build("/app/LoginActivity")
                            .navigation();
                    return;
                } else {
                    EventBus.getDefault().post(new MessageWrap("statistics", "mj"));
                    WebActivity.intentFor(this, "file:///android_asset/accessControl/accessControl.html", 0);
                }
                break;
            case R.id.main_service:
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    list.add(serviceFragment);
                    transaction.add(R.id.frame, serviceFragment);
                } else {
                    // Same rule as Admin: Service reloads only when the global guid has changed
                    // since its last load.
                    if (!serviceFragment.itemId.equals(Contanst.getInstance().guid)) {
                        serviceFragment.itemId = Contanst.getInstance().guid;
                        serviceFragment.initData();
                    }
                }
                transaction.hide(homeFragment);
                transaction.show(serviceFragment);
                break;
            case R.id.main_me:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    list.add(meFragment);
                    transaction.add(R.id.frame, meFragment);
                }
                transaction.hide(homeFragment);
                transaction.show(meFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onCheckToken(TokenBean tokenBean) {
        LogUtil.d("--------", tokenBean.toString());
        // Code 210 stores the returned JWT and reads it back, then fetches user info if the token
        // is non-empty. Code 212 and every other code both clear preferences, database rows and
        // openid, post "remove" and open login. Only the toast differs: the server message for
        // 212, a fixed text otherwise.
        if (tokenBean.getCode() == 210) {
            UserClass.getInstance().setUserToken(this, tokenBean.getJwtToken());
            String userToken = UserClass.getInstance().getUserToken(this);
            if (!userToken.equals("")) {
                p.getUserInfo("Bearer " + userToken);
            }
        } else if (tokenBean.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(tokenBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance()
                    .build("/app/LoginActivity")
                    .navigation();
        } else {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast("登录过期，请重新登录");
            Contanst.getInstance().openid = "";
            ARouter.getInstance()
                    .build("/app/LoginActivity")
                    .navigation();
        }
    }

    @Override
    public void getVersion(VersionBean versionBean) {
        LogUtil.d(TAG, versionBean.toString());
        int code = versionBean.getCode();
        // Only a 200 response is considered. The server version is kept in versionBean for the
        // update button, then compared with the installed versionName.
        if (code == 200) {
            this.versionBean = versionBean;
            try {
                // 拿到PackageInfo
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // 根据PackageInfo拿到version name
                String versionName = packageInfo.versionName;
                // Both strings are split on a literal dot and read as major.minor.patch. Each part
                // goes through Integer.parseInt, so "1.10.0" counts as newer than "1.9.0", which a
                // plain string compare would not give.
                String[] currentParts = versionName.split("\\.");
                String currentMajor = currentParts[0];
                String currentMinor = currentParts[1];
                String currentPatch = currentParts[2];
                String[] latestParts = versionBean.getData().getVersion().split("\\.");
                String latestMajor = latestParts[0];
                String latestMinor = latestParts[1];
                String latestPatch = latestParts[2];

                // A dialog shows when the server major is greater, or when majors are equal and
                // the server minor is greater, or when both are equal and the server patch is
                // greater. For example, installed 1.2.3 against server 1.2.10 shows it because 10
                // > 3, while server 1.1.9 does not because 1 < 2.
                if (Integer.parseInt(latestMajor) > Integer.parseInt(currentMajor)) {
                    dialog = new Dialog(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.update_layout, null);
                    dialog.setContentView(view);
                    // Not cancelable, so back and outside touches leave it open. Only the close
                    // icon or the update button dismisses it.
                    dialog.setCancelable(false);
                    // Removes the window's default background so only the inflated layout is
                    // drawn.
                    dialog.getWindow().getDecorView().setBackground(null);
                    iv = view.findViewById(R.id.update_close);
                    iv.setOnClickListener(this);
                    button = view.findViewById(R.id.update_btn);
                    button.setOnClickListener(this);
                    textView = view.findViewById(R.id.update_msg);
                    textView.setText(versionBean.getData().getRemarks());

                    // An isUpdate of "1" hides the close icon, leaving only the update button. Any
                    // other value shows the icon.
                    if (versionBean.getData().getIsUpdate().equals("1")) {
                        iv.setVisibility(View.GONE);
                        isShow = true;
                    } else {
                        iv.setVisibility(View.VISIBLE);
                    }
                    dialog.show();
                } else if (Integer.parseInt(latestMajor) >= Integer.parseInt(currentMajor)) {
                    if (Integer.parseInt(latestMinor) > Integer.parseInt(currentMinor)) {
                        dialog = new Dialog(this);
                        View view = LayoutInflater.from(this).inflate(R.layout.update_layout, null);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.getWindow().getDecorView().setBackground(null);
                        iv = view.findViewById(R.id.update_close);
                        iv.setOnClickListener(this);
                        button = view.findViewById(R.id.update_btn);
                        button.setOnClickListener(this);
                        textView = view.findViewById(R.id.update_msg);
                        textView.setText(versionBean.getData().getRemarks());


                        if (versionBean.getData().getIsUpdate().equals("1")) {
                            iv.setVisibility(View.GONE);
                            isShow = true;
                        } else {
                            iv.setVisibility(View.VISIBLE);
                        }
                        dialog.show();
                    } else {
                        if (Integer.parseInt(latestMinor) >= Integer.parseInt(currentMinor)) {
                            if (Integer.parseInt(latestPatch) > Integer.parseInt(currentPatch)) {

                                dialog = new Dialog(this);
                                View view = LayoutInflater.from(this).inflate(R.layout.update_layout, null);
                                dialog.setContentView(view);
                                dialog.setCancelable(false);
                                dialog.getWindow().getDecorView().setBackground(null);
                                iv = view.findViewById(R.id.update_close);
                                iv.setOnClickListener(this);
                                button = view.findViewById(R.id.update_btn);
                                button.setOnClickListener(this);
                                textView = view.findViewById(R.id.update_msg);
                                textView.setText(versionBean.getData().getRemarks());

                                if (versionBean.getData().getIsUpdate().equals("1")) {
                                    iv.setVisibility(View.GONE);
                                    isShow = true;
                                } else {
                                    iv.setVisibility(View.VISIBLE);
                                }
                                dialog.show();

                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getUserInfo(UserBean userBean) {
        // Code 200 replaces the stored user record by deleting and then inserting the returned
        // data. Code 212 clears the login the same way as onCheckToken, and other codes are
        // ignored.
        if (userBean.getCode() == 200) {

            LogUtil.d("jMessageExtra", userBean.toString());
            UserBean.DataDTO data = userBean.getData();
            userDao.delete();
            userDao.insert(data);
        } else if (userBean.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(userBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance()
                    .build("/app/LoginActivity")
                    .navigation();
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Does the same as the digital tab: the login page when not logged in, otherwise the
            // statistics event and the local access page.
            case R.id.main_access:
                if (!UserClass.getInstance().getSuccess(this)) {
                    ARouter.getInstance()
                            .build("/app/LoginActivity")
                            .navigation();
                    return;
                } else {
                    EventBus.getDefault().post(new MessageWrap("statistics", "mj"));
                    WebActivity.intentFor(this, "file:///android_asset/accessControl/accessControl.html", 0);
                }
                break;
            case R.id.update_close:
                dialog.dismiss();
                dialog = null;
                break;
            case R.id.update_btn:

                // Goes ahead only when isFastDoubleClick, from the base class, returns false.
                if (!isFastDoubleClick()) {

                    AppUpdater appUpdater;//更新对象
                    UpdateConfig updateConfig;//更新设置对象
                    updateConfig = new UpdateConfig();
                    appUpdater = new AppUpdater(this, updateConfig);
                    // The URL comes from the versionBean stored by getVersion, and the file is
                    // always saved under the same name.
                    updateConfig.setUrl(versionBean.getData().getDownloadUrl());//更新下载链接(必填)
                    updateConfig.setFilename("AppUpdater.apk");//更新下载文件名称


                    appUpdater.setHttpManager(OkHttpManager.getInstance());//使用OKHttp库网络框架
                    appUpdater.setUpdateCallback(new AppUpdateCallback() {
                        @Override
                        public void onProgress(long progress, long total, boolean isChange) {
                        }

                        // Compares the MD5 of the first signing certificate of the installed
                        // package with that of the downloaded archive. On a mismatch it shows a
                        // toast and starts MainActivity. On a match this callback does nothing
                        // more.
                        @Override
                        public void onFinish(File file) {
                            pd.dismiss();
                            //校验下载的安装包签名是否与当前应用一致
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo("com.dravanix.dravanix_module", PackageManager.GET_SIGNATURES);
                                Signature signature = packageInfo.signatures[0];
                                // getPackageArchiveInfo returns null when the file cannot be
                                // parsed as a package, and requireNonNull then throws
                                // NullPointerException.
                                PackageInfo packageArchiveInfo = Objects.requireNonNull(getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES));
                                Signature signatureT = packageArchiveInfo.signatures[0];
                                if (!(getMd5(signature)).equals(getMd5(signatureT))) {
                                    toastUtil.setToast("请下载正确的安装包");
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            super.onError(e);
                            pd.dismiss();
                            //下载出错相关操作
                            showToast("下载失败，请检查网络");
                        }
                    });
                    // Starts the download, then closes the update dialog and shows a
                    // non-cancelable progress dialog. onFinish and onError dismiss it.
                    appUpdater.start();//开始更新

                    showToast("开始更新");
                    dialog.dismiss();
                    dialog = null;
                    pd = new ProgressDialog(this);
                    pd.setTitle("下载");
                    pd.setMessage("正在下载");
                    pd.setCancelable(false);
                    pd.show();

                }

                break;


        }
    }

    /**
     * Returns the hex MD5 of the certificate's encoded bytes, computed by encryptionMD5.
     */
    private String getMd5(Signature signatureT) {
        String md5 = encryptionMD5(signatureT.toByteArray());
        return md5;
    }

    /**
     * 将签名字符串转换成需要的32位签名
     *
     * @param paramArrayOfByte 此处传入PackageInfo.signatures[0].toByteArray()
     * @return String signValue
     */
    public static String encryptionMD5(byte[] paramArrayOfByte) {
        // Each digest byte is masked with 0xFF to give 0 to 255 and padded to two lowercase hex
        // digits: 0x0A gives "a" and becomes "0a", while 0xF3 gives "f3". The 16-byte MD5 digest
        // therefore yields 32 characters. If MD5 is unavailable, the buffer stays empty and "" is
        // returned.
        StringBuffer localStringBuffer = new StringBuffer();
        MessageDigest localMessageDigest = null;
        try {
            localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.reset();
            localMessageDigest.update(paramArrayOfByte);
            byte[] arrayOfByte = localMessageDigest.digest();
            for (int i = 0; i < arrayOfByte.length; i++) {
                if (Integer.toHexString(0xFF & arrayOfByte[i]).length() == 1) {
                    localStringBuffer.append("0").append(Integer.toHexString(0xFF & arrayOfByte[i]));
                } else {
                    localStringBuffer.append(Integer.toHexString(0xFF & arrayOfByte[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return localStringBuffer.toString();
    }

    /**
     * Holds the last status reported by the receiver. -2 is the starting value, meaning nothing
     * has been reported yet.
     */
    private int netType = -2;

    @Override
    public void onChangeListener(int status) {
        //网络状态一直在变化，重复设置同样的状态时过滤掉（如飞行模式->未知状态->无网络状态）
        if (netType == status) {
            return;
        }
        netType = status;
        if (isNetConnect()) {
            //有网的情况
            if (isWifiProxy(this)) {
                toastUtil.setToast("检测到您在使用网络代理，网络存在风险");
            }
            if (homeFragment != null && Contanst.getInstance().guid.equals("")) {

            }
        } else {
            showToast("网络连接异常");
        }

    }

    /**
     * Wi-Fi and mobile count as connected, -1 as not, and the starting -2 as connected. Any other
     * status is false.
     */
    public boolean isNetConnect() {
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            return true;
        } else if (netType == -1) {
            return false;
        } else if (netType == -2) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks ConnectivityManager directly and does not use netType, so init can check before the
     * receiver has reported. Returns false when the manager or the active network is missing.
     */
    public boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }
}
