/*
 * Hosts a Tencent SDK WebView that shows the app's web pages and acts as the bridge between those
 * pages and native features. onCreate reads the URL, project and index from the intent. init
 * builds the optional native header and the WebView. setLoadUrl appends token, project and user
 * query parameters, and initView then loads the page and installs the WebViewClient.
 * shouldOverrideUrlLoading treats marker words inside navigated URLs as commands (close, login,
 * dial, card scan, elevator QR code, logout, loading dialog), hands pages on other hosts to the
 * system and loads the rest itself, while page scripts call the @JavascriptInterface methods
 * through the object named "android". File uploads run from onShowFileChooser through the
 * album/camera popup to onActivityResult, which must settle the stored callback.
 */
package com.dravanix.user.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrelia.qr.handler.QRUtils;
import com.ralrelia.qr.handler.QrConfig;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravanix.user.R;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.FileUtil;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.PermissionsPop;
import com.dravanix.user.util.PhotoUtil;
import com.dravanix.user.util.PopupWindowUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.util.ToastUtil;
import com.dravanix.user.view.capture.MyCaptureActivity;
import com.dravanix.user.view.capture.MyScanResult;
import com.dravanix.user.zhifubao.AuthResult;
import com.dravanix.user.zhifubao.PayResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity instance owns one WebView, its settings, the upload callback and the flags
 * that the WebView callbacks, the key handler and the popups read and write.
 */
public class WebActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate; it is not cleared
     * in onDestroy.
     */
    public static WebActivity webActivity;
    private final String TAG = WebActivity.class.getName();
    public WebView webView;
    private WebSettings webSettings;
    private ToastUtil toastUtil;
    private View error_layout;
    private ImageView progressBar;
    /**
     * Latest percentage from onProgressChanged; onPageFinished hides the spinner only once this
     * has reached 100.
     */
    private int progress;
    /**
     * Accumulated upward scroll offset for linearLayout while the soft keyboard is open;
     * computePosition resets it to 0 when the keyboard closes.
     */
    private int scrollToPosition = 0;
    /**
     * Set to false by the legacy onReceivedError and not set back to true anywhere in this class,
     * so after one load error later finished pages stay hidden.
     */
    private boolean noLoadError = true;
    /**
     * Set when the page opens a file chooser; it is otherwise only logged.
     */
    private boolean fileChooserOpened = false;
    /**
     * Login preferences ("logname"), first assigned inside setLoadUrl; the getAdSdkCode branch and
     * the payment handler read it later and rely on that call having happened.
     */
    private SharedPreferences sp;
    private String loadurl;
    /**
     * Locally stored user records loaded in onCreate; setLoadUrl only reads element 0 and only
     * when the list is non-empty.
     */
    private List<UserBean.DataDTO> query;
    private UserDao userDao;
    /**
     * Parsed from the DAO's JSON in setLoadUrl only when the user is logged in and index is 0;
     * otherwise both lists stay null, which the getAdSdkCode branch checks before use.
     */
    private List<UserBean.DataDTO.UserCompDTO> userCompDTOList;
    private List<UserBean.DataDTO.UserItemsDTO> userItemsDTOList;

    /**
     * Project id sent to pages as projectId and used as the key for the remembered building id;
     * falls back to the shared guid when the intent has none.
     */
    private String itemId = null;
    /**
     * Selects which parameters setLoadUrl adds: 0 (the default) adds height, token and user data,
     * 2 adds only the token, and any other value adds neither.
     */
    private int index = 0;
    private String itemname = null;
    //卡号类型
    private String type;
    //需要申请的权限
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //判断弹窗消失是否复原
    private boolean cancelUploadOnDismiss = true;
    //头布局、返回键和close键
    private TextView web_title;
    /**
     * Close icon in the native header; the tcolor/tColor URL parameters tint it to match the title
     * text.
     */
    private ImageView web_close;
    private ImageView web_back;
    /**
     * Native header bar, shown only when the URL carries istitle=1.
     */
    private RelativeLayout relativeLayout;

    //跳转-传递地址和id
    public static void intentFor(Context context, String loadurl, String itemId) {
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity Context such as the
        // application context.
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("loadurl", loadurl);
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }

    //跳转-传递地址
    public static void intentFor(Context context, String loadurl) {
        // No itemId or index extra is put, so onCreate falls back to the shared guid for itemId
        // and index defaults to 0.
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("loadurl", loadurl);
        context.startActivity(intent);
    }

    //跳转-传递地址和参数标记
    public static void intentFor(Context context, String loadurl, int index) {
        // Passes index so that setLoadUrl can, for example, add only the token (index 2) instead
        // of the full parameter set.
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("loadurl", loadurl);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    //返回键的返回动作
    @Override
    public boolean onSupportNavigateUp() {
        // Closes this page rather than navigating back inside the WebView history.
        finish();
        return super.onSupportNavigateUp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(WebActivity.this, true);

        StatusbarUtil.getStatusbarUtil().setStatusBarColor(WebActivity.this, Color.WHITE);

        toastUtil = new ToastUtil(this);
        userDao = new UserDao(this);
        // The user list must be loaded before init, because init ends in setLoadUrl, which reads
        // query.size().
        query = userDao.query();

        // The layout must be set before init, since init looks up every view by id.
        setContentView(R.layout.activity_web);

        // Created before init so the album/camera handlers in popupWindow can show the permission
        // explanation.
        permissionsPop = new PermissionsPop(this);

        webActivity = WebActivity.this;

        // One popup with the album/camera/cancel layout is built here and reused for every file
        // chooser request.
        windowUtil = new PopupWindowUtil(this);
        windowUtil.setLayout(R.layout.photo_layout, this);

        loadurl = getIntent().getStringExtra("loadurl");
        itemId = getIntent().getStringExtra("itemId");
        index = getIntent().getIntExtra("index", 0);
        // None of the intentFor overloads shown puts an itemName extra, so starts through them
        // always take the fallback below.
        itemname = getIntent().getStringExtra("itemName");

        // Missing extras fall back to the project stored in Contanst, so itemId and itemname are
        // non-null afterwards unless Contanst holds null.
        if (itemId == null) {
            itemId = Contanst.getInstance().guid;
        }

        if (itemname == null) {
            itemname = Contanst.getInstance().itemName;
        }

        // Runs after every field above is set, because init immediately builds the URL and starts
        // loading.
        init();


    }

    /**
     * 初始化控件
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        linearLayout = findViewById(R.id.web_linear);
        progressBar = findViewById(R.id.progress_bar);
        error_layout = findViewById(R.id.error_layout);

        webFrame = findViewById(R.id.web_frame);

        web_title = findViewById(R.id.web_title);
        web_close = findViewById(R.id.web_close);

        // Header container; it is made visible below only for istitle=1 URLs and is otherwise left
        // as the layout declares it.
        relativeLayout = findViewById(R.id.web_head);

        //传递地址给android的方式，判断是否使用原生的头title布局
        if (loadurl.contains("istitle=1")) {
            //显示头title布局
            relativeLayout.setVisibility(View.VISIBLE);

            //判断是否有title传进来，有的话，就更改该活动的title为传进来的值
            if (loadurl.contains("?title")) {
                String[] split = loadurl.split("\\?title=");
                if (split[split.length - 1].contains("&")) {
                    String[] split1 = split[split.length - 1].split("&");
                    if (split1[0].length() > 0) {
                        web_title.setText(split1[0]);
                    }
                } else {
                    if (split[1].length() > 0) {
                        web_title.setText(split[1]);
                    }
                }
            } else if (loadurl.contains("&title")) {
                // Same extraction as the "?title" case for a title that is not the first query
                // parameter, e.g. "...?istitle=1&title=Home" gives "Home".
                String[] split = loadurl.split("&title=");
                if (split[split.length - 1].contains("&")) {
                    String[] split1 = split[split.length - 1].split("&");
                    if (split1[0].length() > 0) {
                        web_title.setText(split1[0]);
                    }
                } else {
                    if (split[1].length() > 0) {
                        web_title.setText(split[1]);
                    }
                }
            }

            //判断是否有字体颜色传过来，有的话，就更改该活动的字体颜色值
            if (loadurl.contains("tcolor=")) {
                // The colour value is the text after "tcolor=" up to the next "&"; it is applied
                // only when longer than 6 characters, so "#FF0000" (7) is used while "FF0000" (6)
                // is skipped. Color.parseColor throws IllegalArgumentException for text it cannot
                // read.
                String[] split = loadurl.split("tcolor=");
                if (split[split.length - 1].contains("&")) {
                    String[] split1 = split[1].split("&");
                    if (split1[0].length() > 6) {
                        web_title.setTextColor(Color.parseColor(split1[0]));

                        web_close.setColorFilter(Color.parseColor(split1[0]));
                    }
                } else {
                    if (split[1].length() > 6) {
                        web_title.setTextColor(Color.parseColor(split[1]));

                        web_close.setColorFilter(Color.parseColor(split[1]));
                    }
                }
            }

            //判断是否有背景颜色传过来，有的话，就更改该活动的背景颜色和状态栏的颜色
            if (loadurl.contains("bcolor=")) {
                // Same rule as tcolor, but the colour goes to the header background and the status
                // bar so both match.
                String[] split = loadurl.split("bcolor=");
                if (split[split.length - 1].contains("&")) {
                    String[] split1 = split[1].split("&");
                    if (split1[0].length() > 6) {
                        relativeLayout.setBackgroundColor(Color.parseColor(split1[0]));

                        StatusbarUtil.getStatusbarUtil().setStatusBarColor(WebActivity.this, Color.parseColor(split1[0]));
                    }
                } else {
                    if (split[1].length() > 6) {
                        relativeLayout.setBackgroundColor(Color.parseColor(split[1]));

                        StatusbarUtil.getStatusbarUtil().setStatusBarColor(WebActivity.this, Color.parseColor(split[1]));
                    }
                }
            }


        }



        // The WebView is created in code and added to webFrame rather than declared in the layout.
        webView = new WebView(this);
        // The settings extension can be null, and each of its calls is wrapped so that any
        // Throwable from it is printed and setup continues.
        if (webView.getSettingsExtension() != null) {
            try {
                webView.getSettingsExtension().setContentCacheEnable(true);
                webView.getSettingsExtension().setShouldTrackVisitedLinks(true);
                webView.getSettingsExtension().setDisplayCutoutEnable(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        webFrame.addView(webView);

        // The back button sits inside the error layout, so it is the way out once a load has
        // failed.
        web_back = error_layout.findViewById(R.id.web_back);

        //返回点击事件
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //关闭点击事件
        web_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断该界面有没有上一级页面
                if (webView.canGoBack()) {
                    //回到上一级页面
                    webView.goBackOrForward(-1);

                    //判断当前页面是否为门禁权限操作页
                    if (loadurl.equals("file:///android_asset/accessControl/accessControl.html")) {
                        // Leaving the access-control page: the flag makes the next onPageStarted
                        // reload once so the previous page shows fresh data.
                        accessControl = true;
                    } else {
                        //这里是判断是否是缴费以后需要返回首页的地址
                        if (followedUrl.contains("campusAct/closeSuccess.html")) {
                            // followedUrl is the last URL seen by shouldOverrideUrlLoading, so
                            // this tests the page the user last navigated to, not the one being
                            // returned to.
                            finish();
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                        } else if (followedUrl.contains("myInformation.html")) {
                            //修改昵称的返回值
                            finish();
                        }
                    }
                } else {
                    //判断是否是启动页跳转过来
                    if (!Contanst.getInstance().mainStarted) {
                        //没有上级页面 跳转到首页
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    }
                    // With no history left the activity closes; when the main screen was never
                    // started it is opened first so the user does not leave the app.
                    finish();
                }
            }
        });

        //使用动画加载网络资源
        Glide.with(progressBar.getContext()).asGif().load(R.mipmap.jiazai).into(progressBar);

        // The settings object is kept in a field; every option below is set before the first
        // loadUrl in initView.
        webSettings = webView.getSettings();
        //不保存密码
        webSettings.setSavePassword(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //支持内容重新布局
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        //设置支持JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); //不允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // With the app cache off and LOAD_NO_CACHE, each load fetches from the network instead of
        // reusing cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //让JavaScript可以调用Android端
        webView.addJavascriptInterface(WebActivity.this, "android");

        //设置加载监听事件
        webView.setWebChromeClient(new WebChromeClient() {
            // Records progress only; the spinner and WebView visibility are switched in the
            // WebViewClient callbacks.
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                //在控制台输出加载进度
                LogUtil.d(TAG, "加载进度" + i);

                progress = i;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                LogUtil.d(TAG, fileChooserOpened + "");

                // The callback is kept until onActivityResult or the popup's dismiss listener
                // hands it a result.
                fileChooserOpened = true;
                mUploadCallbackAboveL = valueCallback;
                popupWindow();

                // Returning true takes ownership of valueCallback, so onReceiveValue must be
                // called exactly once or the page's file input waits indefinitely.
                return true;
            }
        });


        //加载网络资源
        initView(setLoadUrl(loadurl));

    }

    private String setLoadUrl(String url) {
        //判断用户是否登录
        sp = getSharedPreferences("logname", MODE_PRIVATE);
        // "success" in the "logname" preferences is the logged-in marker; without it only
        // projectId and project are added after the token step.
        boolean success = sp.getBoolean("success", false);


        Uri.Builder appendQueryParameter = Uri.parse(url).buildUpon();

        // The status bar height is sent only for index 0, presumably so the page can pad its top;
        // index 2 gets just the token.
        if (index == 2) {
            appendQueryParameter.appendQueryParameter("token", UserClass.getInstance().getUserToken(this));
        } else if (index == 0) {
            appendQueryParameter.appendQueryParameter("height", StatusbarUtil.getStatusbarUtil().getStatusBarHeight(this) + "");
            appendQueryParameter.appendQueryParameter("token", UserClass.getInstance().getUserToken(this));
        }

        //登录以后，在本地读取用户信息
        if (success && index == 0) {

            // Both values are JSON arrays kept by the DAO; Gson turns them into typed lists
            // through the TypeTokens below.
            String userItems = userDao.getUserItems();
            String userComp = userDao.getUserComp();

            Gson gson = new Gson();

            Type type = new TypeToken<List<UserBean.DataDTO.UserCompDTO>>() {
            }.getType();
            Type types = new TypeToken<List<UserBean.DataDTO.UserItemsDTO>>() {
            }.getType();

            // These lists feed the getAdSdkCode branch of shouldOverrideUrlLoading, which matches
            // an sdkKey to a building and company record.
            userCompDTOList = gson.fromJson(userComp, type);
            userItemsDTOList = gson.fromJson(userItems, types);

            // With no stored user record none of the user fields are added, even though the user
            // is marked logged in.
            if (query.size() > 0) {
                String guid = query.get(0).getGuid();

                //单独设置itemId参数的方法
                if (itemId != null && !url.contains("projectId")) {
                    // projectId is skipped when the URL already has one, so a page can pin its own
                    // project; the ternary yields the same text as itemId either way.
                    appendQueryParameter.appendQueryParameter("projectId", itemId.equals(Contanst.getInstance().guid) ? Contanst.getInstance().guid : itemId);
                }

                appendQueryParameter.appendQueryParameter("project", itemname);
                appendQueryParameter.appendQueryParameter("userid", guid);


                //添加缺省字段
                appendQueryParameter.appendQueryParameter("ticket", "0000");
                // Fixed default fields are added on every logged-in, index 0 load.
                appendQueryParameter.appendQueryParameter("isyg", "2");

                //添加首页获取的字段
                appendQueryParameter.appendQueryParameter("shId", query.get(0).getShId());

                // Only the access-control page receives these four extra fields from the first
                // stored user record.
                if (url.contains("accessControl.html")) {
                    //设置关于门禁处理页需要参数，用户类型
                    String userType = "" + query.get(0).getUserType();
                    appendQueryParameter.appendQueryParameter("userType", userType);

                    //设置关于门禁处理页需要参数，小区id
                    String itemId = query.get(0).getItemId();
                    appendQueryParameter.appendQueryParameter("itemId", itemId);

                    //设置关于门禁处理页需要参数，服务id
                    String isService = query.get(0).getIsService();
                    appendQueryParameter.appendQueryParameter("isService", isService);

                    //设置关于门禁处理页需要参数，服务小区id
                    String serviceItemId = "" + query.get(0).getServiceItemId();
                    appendQueryParameter.appendQueryParameter("serviceItemId", serviceItemId);
                }
            }

        } else {
            //单独设置itemId参数的方法
            if (itemId != null && !url.contains("projectId")) {
                // Not logged in, or index other than 0: only the project parameters are added,
                // without any user fields.
                appendQueryParameter.appendQueryParameter("projectId", itemId.equals(Contanst.getInstance().guid) ? Contanst.getInstance().guid : itemId);
            }
            appendQueryParameter.appendQueryParameter("project", itemname);
        }

        // Uri.Builder appends with "?" or "&" as needed, so a URL that already has a query keeps
        // its existing parameters.
        return appendQueryParameter.toString();
    }

    /**
     * Last URL passed to shouldOverrideUrlLoading; the back and close handlers compare it to
     * decide whether to finish or return home.
     */
    private String followedUrl = "";

    /**
     * webVeiw加载网络资源的位置
     *
     * @param url
     */
    private void initView(String url) {

        // Pages that show text input get keyboard-follow scrolling; autoScrollView(true) adds a
        // layout listener that scrolls linearLayout up while the keyboard is open.
        if (url.contains("contentDetails.html") || url.contains("contentListInfo.html") || url.contains("picturesappList.html")) {
            autoScrollView(true);
        }


        LogUtil.d("--------------------1", loadurl);

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            // The request-based error callback only forwards to super; the visible error handling
            // is in the older (int, String, String) overload further down.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(view, webResourceRequest, error);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any certificate error the load is cancelled instead of proceeded with, so
                // such a page does not display.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                //网页开始加载时所调用的方法
                LogUtil.d(TAG, "开始加载");
                // The WebView stays hidden until onPageFinished sees progress 100, so the GIF
                // spinner covers partly drawn pages.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                // Consumes the flag set when backing out of the access-control page: one reload,
                // then cleared so the next start does not reload again.
                if (accessControl) {
                    webView.reload();
                    accessControl = false;
                }


            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                //网页加载完成时所调用的方法
                LogUtil.d(TAG, "加载完成");
                // onPageFinished can fire before progress reaches 100; in that case the spinner
                // stays and the WebView stays hidden until a later call.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (noLoadError) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                //判断s地址后缀是否为指定的内容


                LogUtil.d("--------------------2", s);

                // Stored before any branch runs, so even command URLs such as "tel:" become
                // followedUrl.
                followedUrl = s;

                //传递地址给android的方式，判断是否使用原生的头title布局
                if (s.contains("istitle=1")) {
                    //显示头title布局
                    relativeLayout.setVisibility(View.VISIBLE);

                    //判断是否有title传进来，有的话，就更改该活动的title为传进来的值
                    String[] split = s.split("&title=");
                    // Here the title is everything after "&title=", including any later
                    // parameters; init, by contrast, stops at the next "&".
                    if (split.length > 1) {
                        web_title.setText(split[1]);
                    }

                    //判断是否有font字体颜色传进来，有的话，就更改该字活动的体颜色
                    if (s.contains("&tColor=")) {
                        // Capitalised "tColor"/"bColor" are matched here, while init looks for
                        // lowercase "tcolor"/"bcolor"; String.contains is case-sensitive, so each
                        // form only works in its own place. No length check is made before
                        // parseColor here.
                        String[] split1 = s.split("&tColor=")[1].split("&");
                        web_title.setTextColor(Color.parseColor(split1[0]));

                        web_close.setColorFilter(Color.parseColor(split1[0]));
                    }

                    //判断是否有背景颜色传进来，有的话，就更改该活动的背景颜色
                    if (s.contains("&bColor=")) {
                        String[] split1 = s.split("&bColor=")[1].split("&");
                        relativeLayout.setBackgroundColor(Color.parseColor(split1[0]));
                    }

                }


                //当点击的是返回键时，关闭当前页
                if (s.contains("nativebacktohome")) {
                    // The branches below are tested in order and the first match wins, so a URL
                    // containing both "loginfail" and "tel:" is treated as loginfail.
                    finish();
                } else if (s.contains("loginfail")) {
                    //跳转到登录界面
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    finish();
                } else if (s.contains("tel:")) {
                    //实现拨打电话功能
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri uri = Uri.parse(s);
                    intent.setData(uri);
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    startActivity(intent);
                } else if (s.contains("Card_num")) {

                    //判断权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The result arrives in onRequestPermissionsResult with code 101, which
                        // opens the QR scanner; below Android M no request is made here.
                        requestPermissions(permissions, 101);
                    }

                    //解析地址，获取卡类型
                    String[] split = s.split("&");
                    // The card type is the last "&"-separated segment, e.g. "...?op=Card_num&2"
                    // gives "2"; it is later sent as type with the scanned card number.
                    type = split[split.length - 1];
                } else if (s.contains("getAdSdkCode")) {
                    // Example: "...&sdk=K1,K2@@5" gives sdkKey "K1,K2@@5", split1 ["K1,K2", "5"],
                    // so number becomes 5; without "@@" number keeps its previous value (1
                    // initially). A non-numeric part after "@@" makes parseInt throw
                    // NumberFormatException.
                    String[] split = s.split("&sdk=");
                    String sdkKey = split[split.length - 1];

                    String[] split1 = sdkKey.split("@@");
                    if (split1.length > 1) {
                        //获取已经规定了梯数 转换成int
                        number = Integer.parseInt(split1[1]);
                    }

                    List<UserBean.DataDTO.UserItemsDTO> itemsList = null;

                    if (userItemsDTOList != null && userItemsDTOList.size() > 0) {
                        // Items are matched on the whole text before "@@", e.g. "K1,K2", not on
                        // each comma-separated key.
                        itemsList = getItemsList(split1[0], userItemsDTOList);
                    }

                    UserBean.DataDTO.UserCompDTO compDTO = null;
                    if (itemsList != null) {
                        // The company record supplies the floor number through getCompNum.
                        compDTO = getCompDTO(itemsList, userCompDTOList);
                    }

                    int floor = 0;
                    String compNum = null;

                    if (compDTO != null) {
                        compNum = compDTO.getCompNum();

                        // Letters are dropped from the floor text, e.g. "12A" becomes "12". If no
                        // digit remains, parseInt("") throws NumberFormatException.
                        if (hasLetter(compNum)) {
                            //楼层号含字母时，只保留其中的数字字符
                            char[] chars = compNum.toCharArray();

                            StringBuffer sb = new StringBuffer();
                            String s1;
                            for (int i = 0; i < chars.length; i++) {
                                // Each char is turned into its numeric code as text; codes 48 to
                                // 57 are the ASCII digits '0' to '9', which is what the regex
                                // below accepts.
                                s1 = "" + (int) chars[i];

                                boolean matches = s1.matches("^4[89]$|^5[0-7]$");

                                if (matches) {
                                    char c = (char) Integer.parseInt(s1);
                                    sb.append(c);
                                }
                            }

                            floor = Integer.parseInt(sb.toString());
                        } else {
                            floor = Integer.parseInt(compNum);
                        }
                    }

                    // The floor from the company record is lowered by one, e.g. 12 becomes 11; a
                    // floor of 0 (also the value when no record matched) stays 0.
                    if (floor > 0) {
                        floor -= 1;

                    }

                    // sp was assigned by setLoadUrl during init, so it is non-null here.
                    boolean success = sp.getBoolean("success", false);

                    if (success) {
                        LogUtil.d("floor:", "" + floor);

                        // The QR payload goes back to the page by calling its returnADSDKCode
                        // function; the value is inserted between single quotes in the script
                        // text.
                        String sdk = doCreateMfQR(split1[0], floor);
                        webView.loadUrl("javascript:returnADSDKCode('" + sdk + "')");
                    } else {
                        //未登录返回上一页
                        finish();
                    }

                } else if (s.contains("perfectInformation")) {
                    // Loads the personal information page through setLoadUrl so it gets the same
                    // token and user parameters as the initial page.
                    view.loadUrl(setLoadUrl("https://app.example/wisdom/static/page/personal/myInformation.html"));
                } else if (s.contains("loginOut")) {
                    // Local logout: clears stored user rows and the UserClass data, then posts
                    // "remove" on EventBus for other subscribers before closing.
                    userDao.delete();
                    UserClass.getInstance().clear();
                    EventBus.getDefault().post(new MessageWrap("remove"));

                    finish();
                } else if (s.contains("StartLoading")) {
                    // Pages bracket their own slow work with StartLoading/LoadedEnd URLs to show
                    // and hide the native loading dialog.
                    showDialog();
                } else if (s.contains("LoadedEnd")) {
                    hideDialog();
                } else if (!isAppPage(s)) {
                    //不是本应用的页面，交给系统打开，不在带有原生接口的webView中加载
                    try {
                        // URLs on hosts outside the app's list, and not in the bundled assets,
                        // open in an external app; without a matching app the exception is printed
                        // and nothing opens.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if(s.contains("addInvoiceTitle.html")){
                    //需要新增的发票抬头需要增加银行收集说明
                    boolean bank = UserClass.getInstance().getBank(WebActivity.this);

                    // The bank-account notice is shown only until the user accepts once; after
                    // that the invoice page loads directly.
                    if(bank){
                        view.loadUrl(s);
                    }else {
                        // A fresh popup is built for each attempt, separate from windowUtil used
                        // for uploads.
                        PopupWindowUtil popupWindowUtil = new PopupWindowUtil(WebActivity.this);
                        popupWindowUtil.setLayout2(R.layout.pop_layout, WebActivity.this);
                        popupWindowUtil.showCenter(WebActivity.this);

                        TextView textView = popupWindowUtil.findViewById(R.id.pop_title);
                        textView.setText("银行账户(卡号)收集说明");

                        TextView textView1 = popupWindowUtil.findViewById(R.id.pop_tv);
                        textView1.setText("云家需要收集您(填写)的银行账户(卡号)，以进行发票开具以及新增发票抬头功能。如您同意则可进入填写界面");

                        TextView no = popupWindowUtil.findViewById(R.id.no);
                        no.setText("拒绝");
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                popupWindowUtil.onDismiss();
                                popupWindowUtil.hide();
                            }
                        });

                        TextView yes = popupWindowUtil.findViewById(R.id.yes);
                        yes.setText("同意");

                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view1) {
                                view.loadUrl(s);
                                popupWindowUtil.onDismiss();
                                popupWindowUtil.hide();

                                // Acceptance is stored only on "同意", so after a refusal the notice
                                // appears again next time.
                                UserClass.getInstance().setBank(WebActivity.this,true);
                            }
                        });

                        // Dismissing by other means, such as touching outside, runs the same
                        // cleanup as refusing.
                        popupWindowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupWindowUtil.onDismiss();
                                popupWindowUtil.hide();
                            }
                        });

                    }
                } else {
                    // url here is initView's argument, the first loaded URL; leaving the picture
                    // list adds a listener that keeps the layout scrolled to 0.
                    if (url.contains("picturesappList.html")) {
                        autoScrollView(false);
                    }

                    // Every remaining app page is loaded explicitly, which is why the method
                    // returns true below.
                    view.loadUrl(s);
                }


                // Always true: the WebView never navigates by itself, so every link goes through
                // the branches above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                // Older error callback: shows the error layout with its back button, hides spinner
                // and WebView, and sets noLoadError to false.
                super.onReceivedError(view, i, s, s1);
                LogUtil.d(TAG, i + ":" + s + ":" + s1);
                //页面加载超时或失败时调用
                //隐藏progressbar效果，显示自定义叉号页面
                error_layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                noLoadError = false;
                toastUtil.setToast(R.string.loading_error);
            }
        });


    }

    /**
     * Returns the first company record, in company list order, whose buildingId equals the
     * buildingId of any item; null when none match or itemsList is empty.
     */
    private UserBean.DataDTO.UserCompDTO getCompDTO(List<UserBean.DataDTO.UserItemsDTO> itemsList, List<UserBean.DataDTO.UserCompDTO> userCompDTOList) {

        for (UserBean.DataDTO.UserCompDTO userCompDTO : userCompDTOList) {
            for (UserBean.DataDTO.UserItemsDTO userItemsDTO : itemsList) {
                if (userCompDTO.getBuildingId().equals(userItemsDTO.getBuildingId())) {
                    return userCompDTO;
                }
            }
        }

        return null;
    }

    /**
     * Returns a new list with every item whose sdkKey equals sdkKey exactly; empty rather than
     * null when nothing matches.
     */
    private List<UserBean.DataDTO.UserItemsDTO> getItemsList(String sdkKey, List<UserBean.DataDTO.UserItemsDTO> userItemsDTOList) {
        List<UserBean.DataDTO.UserItemsDTO> userItemsDTOS = new ArrayList<>();

        for (UserBean.DataDTO.UserItemsDTO userItemsDTO : userItemsDTOList) {
            if (userItemsDTO.getSdkKey().equals(sdkKey)) {
                userItemsDTOS.add(userItemsDTO);
            }
        }

        return userItemsDTOS;
    }

    /**
     * Pattern.matches must match the whole string, hence the ".*" on both sides; e.g. "3B" is true
     * and "12" is false.
     */
    private boolean hasLetter(String str) {

        String regExp = ".*[a-zA-Z]+.*";
        return Pattern.matches(regExp, str);
    }

    //本应用页面所在的主机，只有这些页面和本地页面留在带有原生接口的webView中
    private static final List<String> APP_HOSTS = Arrays.asList("portal.example", "main.portal.example", "app.example", "main.app.example", "service.example", "main.service.example");

    /**
     * Bundled asset pages and pages on the listed hosts are loaded inside this WebView; other
     * URLs, including ones with no host, get false.
     */
    private boolean isAppPage(String url) {
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        // The host of the "dravanix.server" system property is also accepted; when the property is
        // unset, its default URL gives "service.example", which is already listed.
        return host != null && (APP_HOSTS.contains(host) || host.equals(Uri.parse(System.getProperty("dravanix.server", "https://service.example/api")).getHost()));
    }


    /**
     * webView的依附布局
     */
    private FrameLayout webFrame;
    /**
     * Parent of the WebView area; it is scrolled up while the soft keyboard is open and is the
     * anchor for the permission popup.
     */
    private LinearLayout linearLayout;

    /**
     * 监听布局变化，true时随软键盘上顶，false时复位
     */
    private void autoScrollView(boolean flag) {
        // Each call adds another global layout listener; with false the listener resets the scroll
        // to 0 on every layout pass.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flag) {
                    computePosition();
                } else {
                    linearLayout.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 自动将webView上顶 当弹出软键盘时
     */
    private void computePosition() {
        // Example: root height 2000, visible bottom 1200 gives a difference of 800 > 150, so the
        // keyboard counts as open; a layout at y 0 with height 2000 leaves 800 px under the
        // visible area, and that amount is added to scrollToPosition.
        Rect availableBounds = new Rect();
        //获取空闲边界
        linearLayout.getWindowVisibleDisplayFrame(availableBounds);
        final int rootHeight = linearLayout.getRootView().getHeight();
        int totalHeightDifference = rootHeight - availableBounds.bottom;
        // A difference of 150 px or less counts as no keyboard, which absorbs bars such as the
        // navigation bar.
        if (totalHeightDifference > 150) {
            //通过一个数组  得到linearLayout布局的左上角在窗口中的位置
            int[] location = new int[2];
            linearLayout.getLocationInWindow(location);
            int heightDifferenceUnderLinearLayout = location[1] + linearLayout.getHeight() - availableBounds.bottom;
            //软键盘弹出来的时候
            scrollToPosition += heightDifferenceUnderLinearLayout;
        } else {
            //软件盘关闭的时候 重置为0
            scrollToPosition = 0;
        }
        //将linearLayout整体向上移动
        linearLayout.scrollTo(0, scrollToPosition);
    }


    /**
     * Settles the upload callback from onShowFileChooser and handles the QR scan result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result passes null so the page's file input is released, and
        // re-arms cancelUploadOnDismiss for the next popup.
        if (resultCode != RESULT_OK) {
            cancelUploadOnDismiss = true;

            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }

            return;
        }

        switch (requestCode) {
            // 1 is the album pick and 2 the camera capture, started through PhotoUtil by the popup
            // buttons.
            case 1:
                //相册选择的图片链接
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only the single picked Uri is returned. getRealPathFromUri's result is not
                    // used here.
                    Uri[] results = {data.getData()};
                    FileUtil.getInstance().getRealPathFromUri(this, results[0]);

                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                    cancelUploadOnDismiss = true;
                }

                break;
            case 2:
                //相机拍摄的图片链接
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The camera writes to the Uri PhotoUtil stored when it opened the camera;
                    // when that is null the callback is left as is.
                    if (PhotoUtil.getInstance().mCameraUri != null) {

                        Uri[] results = {PhotoUtil.getInstance().mCameraUri};
                        FileUtil.getInstance().getRealPathFromUri(this, results[0]);

                        mUploadCallbackAboveL.onReceiveValue(results);
                        mUploadCallbackAboveL = null;
                        cancelUploadOnDismiss = true;

                    }
                }

                break;

            // The scanner activity is started from onRequestPermissionsResult after the Card_num
            // branch.
            case Contanst.REQ_CODE_SCAN_QR_CODE:
                //请求扫码结果
                //解析
                MyScanResult scanResult = (MyScanResult) data.getSerializableExtra("key_scan_result");
                // The scanned text and the card type from the Card_num URL are sent to the coupon
                // page, again through setLoadUrl.
                if (!TextUtils.isEmpty(scanResult.result)) {
                    String result = scanResult.result;
                    webView.loadUrl(setLoadUrl("https://app.example/wisdom/static/page/AppTicket/CancelCoupLoading.html?card_num=" + result + "&type=" + type));

                } else {
                    toastUtil.setToast("扫码失败");
                }
                break;

        }
    }

    /**
     * Popup holding the album, camera and cancel options, built once in onCreate.
     */
    private PopupWindowUtil windowUtil;

    /**
     * Upload callback from onShowFileChooser; onActivityResult or the dismiss listener must call
     * it, after which it is cleared or replaced.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    //显示popupwindow,选择相机或相册
    private void popupWindow() {

        // The listeners are attached again each time the popup opens, replacing the previous ones.
        TextView photo_Album = windowUtil.findViewById(R.id.photo_Album);
        photo_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = checkPermissionAllGranted(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    // The "write" flag records that the explanation was shown once: the first time
                    // the explanation popup appears and the system dialog is requested, later
                    // denials only get a toast.
                    if ((!b) && !UserClass.getInstance().getPermissions(WebActivity.this, "write")) {
                        permissionsPop.setMsg(R.drawable.ic_baseline_folder_24, "文件读取权限使用说明", "用于获取手机相册图片");
                        permissionsPop.show(linearLayout);

                        UserClass.getInstance().setPermissions(WebActivity.this, true, "write");
                        RxPermissions rxPermissions = new RxPermissions(WebActivity.this);

                        // Cleared before the system permission dialog; what Contanst does with it
                        // is outside this class.
                        Contanst.getInstance().backgroundToastDue = false;
                        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Throwable {
                                        // Any permission result closes the explanation popup
                                        // first.
                                        if (permissionsPop.popupWindow.isShowing()) {
                                            permissionsPop.hide();
                                        }

                                        if (permission.granted) {
                                            //从相册选择图片
                                            PhotoUtil.getInstance().getAlbum(WebActivity.this);
                                            //弹窗关闭不恢复页面ui
                                            cancelUploadOnDismiss = false;
                                            windowUtil.hide();

                                        } else {
                                            toastUtil.setToast("需要开启权限");
                                        }
                                    }
                                });
                    } else if ((!b) && UserClass.getInstance().getPermissions(WebActivity.this, "write")) {
                        // Once asked before and still not granted, only a toast is shown and no
                        // dialog appears.
                        toastUtil.setToast("需要开启权限");
                    } else {
                        //从相册选择图片
                        PhotoUtil.getInstance().getAlbum(WebActivity.this);
                        //弹窗关闭不恢复页面ui
                        cancelUploadOnDismiss = false;
                        windowUtil.hide();
                    }

                } else {
                    //从相册选择图片
                    PhotoUtil.getInstance().getAlbum(WebActivity.this);
                    //弹窗关闭不恢复页面ui
                    cancelUploadOnDismiss = false;
                    windowUtil.hide();
                }

            }
        });

        TextView photo_picture = windowUtil.findViewById(R.id.photo_picture);
        photo_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The camera path checks all three entries of permissions, camera and both
                    // storage permissions, and tracks its own "camera" flag.
                    if ((!checkPermissionAllGranted(permissions)) && !UserClass.getInstance().getPermissions(WebActivity.this, "camera")) {
                        permissionsPop.setMsg(R.drawable.ic_baseline_camera_alt_24, "摄像头权限与存储权限使用说明", "用于获取手机拍摄功能和存储图片");
                        permissionsPop.show(linearLayout);

                        UserClass.getInstance().setPermissions(WebActivity.this, true, "camera");

                        RxPermissions rxPermissions = new RxPermissions(WebActivity.this);

                        Contanst.getInstance().backgroundToastDue = false;
                        rxPermissions.requestEachCombined(permissions)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Throwable {
                                        if (permissionsPop.popupWindow.isShowing()) {
                                            permissionsPop.hide();
                                        }

                                        if (permission.granted) {
                                            //开启相机
                                            PhotoUtil.getInstance().openCamera(WebActivity.this);
                                            //弹窗关闭不恢复页面ui
                                            cancelUploadOnDismiss = false;
                                            windowUtil.hide();

                                        } else {
                                            toastUtil.setToast("需要开启权限");
                                        }
                                    }
                                });
                    } else if ((!checkPermissionAllGranted(permissions)) && UserClass.getInstance().getPermissions(WebActivity.this, "camera")) {
                        toastUtil.setToast("需要开启权限");
                    } else {
                        //开启相机
                        PhotoUtil.getInstance().openCamera(WebActivity.this);
                        //弹窗关闭不恢复页面ui
                        cancelUploadOnDismiss = false;
                        windowUtil.hide();
                    }

                } else {
                    //开启相机
                    PhotoUtil.getInstance().openCamera(WebActivity.this);
                    //弹窗关闭不恢复页面ui
                    cancelUploadOnDismiss = false;
                    windowUtil.hide();
                }
            }
        });

        // Cancel hides the popup, then drops the callback reference.
        TextView photo_cancel = windowUtil.findViewById(R.id.photo_cancel);
        photo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowUtil.hide();

                mUploadCallbackAboveL = null;
            }
        });


        windowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowUtil.onDismiss();
                // Closing the popup without choosing album or camera resolves the upload with
                // null; the album and camera paths set the flag false before hiding, so the result
                // comes from onActivityResult instead.
                if (cancelUploadOnDismiss) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        });

        // Shown relative to the WebView.
        windowUtil.show(webView);
    }

    //脚本调用，供JS发起微信支付
    @JavascriptInterface
    public void WXPay(String json) {
        // The payment JSON is forwarded on EventBus as a "wxpay" MessageWrap; another subscriber
        // performs the payment.
        EventBus.getDefault().post(new MessageWrap("wxpay", json));
    }

    //脚本调用，供JS分享url给微信
    @JavascriptInterface
    public void WXShareUrl(String json) {

        // All five keys are required: getString throws JSONException for any missing one, which is
        // printed, and then nothing is posted.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String type = jsonObject.getString("type");
            String imgurl = jsonObject.getString("imgurl");

            EventBus.getDefault().post(new MessageWrap("share", url, title, content, type, imgurl));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Values of Message.what that mHandler understands; messages with other values are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Explains why a permission is requested while the system dialog is open; created in onCreate.
     */
    private PermissionsPop permissionsPop;

    /**
     * Handles payment and auth results given as a Map in msg.obj; the handler is created on the
     * main thread, so handleMessage runs there and can touch the WebView.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success the page's alipayReturn function receives status, memo,
                        // result and the stored token as quoted string arguments.
                        String s = "javascript:alipayReturn('" + payResult.getResultStatus()
                                + "','" + payResult.getMemo() + "','" + payResult.getResult() + "','" + sp.getString("token", "") + "')";
                        webView.loadUrl(s);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showAlert(WebActivity.this, getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                // Authorization results only show a dialog; nothing is passed back to the page.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(WebActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(WebActivity.this, getString(R.string.auth_failed) + authResult);

                    }
                    break;
                }
                default:
                    break;
            }
        }


    };

    /**
     * Shows info in a dialog with a single confirm button and no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Set by the back and close handlers when leaving the access-control page; onPageStarted
     * consumes it.
     */
    private boolean accessControl = false;//从门禁权限操作页返回时需要刷新的标记


    /**
     * Returns the address kept in Contanst to page scripts; it may be null if none was stored.
     */
    @JavascriptInterface

    public String getPoi() {
        LogUtil.d(TAG, Contanst.getInstance().address);
        return Contanst.getInstance().address;
    }

    /**
     * Returns the raw user items JSON from the DAO; the DAO is read twice, once for the log and
     * once for the result.
     */
    @JavascriptInterface

    public String getUserItems() {
        LogUtil.d(TAG, userDao.getUserItems());
        return userDao.getUserItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back key follows the same rules as the header close button: step back in WebView history,
     * then finish or go home depending on the page, and with no history finish, opening the main
     * screen first if it was never started.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否是返回键的响应
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断该界面有没有上一级页面
            if (webView.canGoBack()) {
                //回到上一级页面
                webView.goBackOrForward(-1);

                //判断当前页面是否为门禁权限操作页
                if (loadurl.equals("file:///android_asset/accessControl/accessControl.html")) {
                    accessControl = true;
                } else {
                    //这里是判断是否是缴费以后需要返回首页的地址
                    if (followedUrl.contains("campusAct/closeSuccess.html")) {
                        finish();
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    } else if (followedUrl.contains("myInformation.html")) {
                        //修改昵称的返回值
                        finish();
                    }
                }
            } else {
                //判断是否是跳转页面跳过来
                if (!Contanst.getInstance().mainStarted) {
                    //没有上级页面 跳转到首页
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                }

                finish();
            }

            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Count of elevator rights written into the QR code; the getAdSdkCode branch replaces it with
     * the value after "@@".
     */
    private int number = 1;

    //生成梯控二维码
    private String doCreateMfQR(String sdkKeys, int floor) {
        // Config is loaded before the QR is built; the card uid from the DAO is prefixed with
        // "07EF", and an empty uid gets a fixed fallback. A null uid would make the equals call
        // below throw.
        QRUtils.loadConfig(this);


        String carduid = userDao.getCarduid();

        String carduid2 = "07EF" + carduid;

        if (carduid.equals("")) {
            carduid2 = "07EF12345678";
        }

        // Comma-separated keys become the list, e.g. "K1,K2" gives ["K1", "K2"].
        String[] split = sdkKeys.split(",");
        List<String> sdkKeyList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            sdkKeyList.add(split[i]);
        }

        List<Integer> rights = new ArrayList<>();
        // Rights are 1 to number, e.g. number 3 gives [1, 2, 3].
        for (int i = 1; i <= number; i++) {
            rights.add(i);
        }

        // Target floor is the already lowered value from the getAdSdkCode branch.
        QrConfig qrConfig = new QrConfig(carduid2,
                QrConfig.QR_TYPE_ELEVATOR_OFFLINE
                , 0//过期时间
                , 1//通行方式
                , 90//二维码有效时长
                , rights//梯控权限
                , floor//目标楼层
                , 1//数量
                , sdkKeyList//sdkKey集合
                , "12341234");//扇区空号
        return QRUtils.createMfDoorControlQR(WebActivity.this, qrConfig);
    }

    /**
     * Handles code 101 from the Card_num branch; other request codes are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                // Checks the permissions array returned with the result, not the field of the same
                // name.
                boolean checkf = checkPermissionAllGranted(permissions);
                if (!checkf) {
                    toastUtil.setToast("需要开启权限");
                } else {
                    // The scan result comes back in onActivityResult under REQ_CODE_SCAN_QR_CODE.
                    startActivityForResult(new Intent(WebActivity.this, MyCaptureActivity.class), Contanst.REQ_CODE_SCAN_QR_CODE);
                }

                break;
        }
    }

    //判断请求的权限是否获取
    private boolean checkPermissionAllGranted(String[] permissions) {
        // True only when every listed permission is granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }


    ///响应JS的获取默认楼栋id
    @JavascriptInterface
    public String getLastBuilIdStr() {
        // Returns the building id stored for the current project, or "" when nothing is stored or
        // no key matches; the key resolves to the same text as itemId.
        HashMap<String, String> hashMapData = UserClass.getInstance().getHashMapData(this);

        if (hashMapData == null) {
            return "";
        }

        for (Map.Entry<String, String> map : hashMapData.entrySet()) {
            // Recomputed on every pass; itemId must be non-null here or equals throws.
            String itemId1 = itemId.equals(Contanst.getInstance().guid) ? Contanst.getInstance().guid : itemId;
            if (map.getKey().equals(itemId1)) {
                LogUtil.d("--------------------3", map.getValue());
                return map.getValue();
            }
        }

        return "";

    }

    //响应JS的缓存默认楼栋id
    @JavascriptInterface
    public void setLastBuilIdStr(String buildId) {

        // Serialises a map holding only this project's entry, e.g. {"p1":"b7"}, and passes that
        // JSON to UserClass.
        HashMap<String, String> hashMap = new HashMap<>();

        String itemId1 = itemId.equals(Contanst.getInstance().guid) ? Contanst.getInstance().guid : itemId;
        hashMap.put(itemId1, buildId);

        Gson gson = new Gson();
        String s1 = gson.toJson(hashMap);

        UserClass.getInstance().setLastBuilIdStr(this, s1);


    }

    /**
     * 加载视图
     */
    private Dialog dialog;
    /**
     * Dialog content view, kept only so the GIF image can be found.
     */
    private View view;
    private ImageView imageView;

    /**
     * 显示加载框
     */
    public void showDialog() {
        // A dialog is created and shown only when none exists, so repeated StartLoading calls
        // never stack dialogs.
        if (dialog == null) {
            //创建对象
            dialog = new Dialog(this);
            //填充布局
            view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);

            imageView = view.findViewById(R.id.dialog_iv);

            Glide.with(imageView.getContext()).asGif().load(R.mipmap.jiazai).into(imageView);

            //加载dialog布局
            dialog.setContentView(view);//填充

            //设置不可取消
            dialog.setCancelable(false);

            //显示加载框
            dialog.show();
        }

    }

    /**
     * 隐藏加载框
     */
    public void hideDialog() {
        // Dismisses and forgets the dialog, so the next showDialog builds a new one; calling it
        // with no dialog is harmless.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = null;
    }

    /**
     * Turns push delivery on or off and saves the choice, which getJupshFlag reports back to
     * pages.
     */
    @JavascriptInterface
    public void openJpush(boolean flag) {
        if (flag) {
            JPushInterface.resumePush(this);
            UserClass.getInstance().setJupsh(this, true);
        } else {
            JPushInterface.stopPush(this);
            UserClass.getInstance().setJupsh(this, false);
        }


    }

    /**
     * Returns the saved push setting written by openJpush.
     */
    @JavascriptInterface
    public boolean getJupshFlag() {
        return UserClass.getInstance().getJupsh(this);
    }

    /**
     * Fixed web base address given to page scripts.
     */
    @JavascriptInterface
    public String getUrl() {
        return "https://app.example/wisdom";
    }


    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Clears the SDK's WebView caches, then detaches the bridge and destroys the WebView
        // before super.onDestroy.
        QbSdk.clearAllWebViewCache(this, true);

        if (webView != null) {
            // The bridge is removed before destroy so no page script can call back into the
            // closing activity.
            webView.loadUrl(null);
            webView.removeJavascriptInterface("android");
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
            webFrame.removeView(null);
        }

        super.onDestroy();
    }
}
