/*
 * Hosts pages in a Tencent X5 WebView, adding login and project query parameters to every URL it
 * loads, and lets page script call this activity under the name "android". Navigation callbacks
 * double as a command channel: substrings in a requested URL trigger native actions such as
 * logout, the dialer, QR scanning, QR generation or a loading dialog. A page's file-chooser
 * request is held in mUploadCallbackAboveL, offered through a photo popup and answered from
 * onActivityResult or from the popup's dismiss listener, with cancelUploadOnDismiss deciding which
 * of the two answers. Payments run on a worker thread and return to the main thread through
 * mHandler. onCreate must set itemId before init, because setLoadUrl reads it.
 */
package com.tordator.user.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrelia.qr.handler.QRUtils;
import com.ralrelia.qr.handler.QrConfig;
import com.tordator.user.R;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.bean.UserBean;
import com.tordator.user.contanst.Contanst;
import com.tordator.user.db.UserDao;
import com.tordator.user.sp.UserClass;
import com.tordator.user.util.LogUtil;
import com.tordator.user.util.PhotoUtil;
import com.tordator.user.util.PopupWindowUtil;
import com.tordator.user.util.StatusbarUtil;
import com.tordator.user.util.ToastUtil;
import com.tordator.user.zhifubao.AuthResult;
import com.tordator.user.zhifubao.PayResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends Activity {
    private final String TAG = WebActivity.class.getName();
    private FrameLayout webFrame;
    public WebView webView;
    private ImageView progressBar;
    private WebSettings webSettings;
    /**
     * followedUrl holds the last URL seen by shouldOverrideUrlLoading; onKeyDown tests it after a
     * back step to decide whether to leave the screen.
     */
    private String loadurl, followedUrl = "";
    private SharedPreferences sp;
    /**
     * Last value from onProgressChanged; onPageFinished reveals the page only while this is 100.
     */
    private int progress;
    private PopupWindowUtil windowUtil;
    /**
     * Keyboard scroll offset kept across layout passes by computePosition and reset to 0 once the
     * keyboard is gone.
     */
    private int scrollToPosition = 0;
    private RelativeLayout relativeLayout;
    /**
     * noLoadError turns false in onReceivedError, and nothing shown sets it back, so later
     * finished loads leave the WebView hidden. fileChooserOpened is set on each chooser request
     * and only logged.
     */
    private boolean noLoadError = true, fileChooserOpened = false;
    private UserDao userDao;
    /**
     * Set by onShowFileChooser; the page waits until this callback gets a value, either picked
     * URIs or null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//上传图片地址
    private String itemId = "";
    private View error_layout;
    private ImageView web_back;
    /**
     * Static reference assigned in onCreate; it points at the most recently created instance.
     */
    public static WebActivity webActivity;
    private ToastUtil toastUtil;
    /**
     * Requested both before opening the camera (request 100) and before starting the scanner
     * (request 101).
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * While true, dismissing the photo popup sends null to the page. The album and camera choices
     * clear it first, so the popup closing does not cancel the pick that is still pending;
     * onActivityResult sets it back.
     */
    private boolean cancelUploadOnDismiss = true;
    /**
     * Text after the last '&' of a Card_num URL, appended to the verification page URL once a scan
     * succeeds.
     */
    private String type;
    /**
     * Raised by the back key when the start URL is the local accessControl page; the next
     * onPageStarted reloads once and clears it.
     */
    private boolean accessControl = false;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * results posted from the pay thread are handled where the WebView may be touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        webView.loadUrl("javascript:" + "alipayReturn('" + payResult.getResultStatus() + "','" + payResult.getMemo() + "','" + payResult.getResult() + "','" + sp.getString("token", "") + "')");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showAlert(WebActivity.this, getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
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
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void intentFor(Context context, String url, String itemId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("loadurl", url);
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }

    /**
     * Without an itemId extra, onCreate falls back to the Contanst guid.
     */
    public static void intentFor(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("loadurl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * 设置为沙箱模式，不设置默认为线上环境
         */
        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this, true);
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        toastUtil = new ToastUtil(this);
        setContentView(R.layout.activity_web);
        webActivity = this;
        // Posts the "poi" event before any page is built, for whatever EventBus subscribers are
        // registered.
        EventBus.getDefault().post(new MessageWrap("poi"));
        windowUtil = new PopupWindowUtil(this);
        windowUtil.setLayout(R.layout.photo_layout, this);
        loadurl = getIntent().getStringExtra("loadurl");
        itemId = getIntent().getStringExtra("itemId");
        // itemId must be non-null before init, since setLoadUrl and the JavaScript item methods
        // call itemId.equals.
        if (itemId == null) {
            itemId = Contanst.getInstance().guid;
        }
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        relativeLayout = findViewById(R.id.web_linear);
        progressBar = findViewById(R.id.progress_bar);
        error_layout = findViewById(R.id.error_layout);
        webFrame = findViewById(R.id.web_frame);
        // The WebView is built in code and added to webFrame. getSettingsExtension can be null,
        // and its calls sit in a try so that a failure there does not stop setup.
        webView = new WebView(WebActivity.this);
        if (webView.getSettingsExtension() != null) {
            try {
                webView.getSettingsExtension().setContentCacheEnable(true);
                webView.getSettingsExtension().setShouldTrackVisitedLinks(true);
                webView.getSettingsExtension().setDisplayCutoutEnable(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        webFrame.addView(webView);
        web_back = error_layout.findViewById(R.id.web_back);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The animated gif serves as the loading indicator until onPageFinished hides it.
        Glide.with(progressBar.getContext()).asGif().load(R.mipmap.jiazai).into(progressBar);
        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        // 设置缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置所有js脚本都可执行
        webSettings.setJavaScriptEnabled(true);
        // 设置是否允许打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问内容提供者
        webSettings.setAllowContentAccess(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 不允许文件url跨域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置开启存储dom
        webSettings.setDomStorageEnabled(true);
        // 页面加载完成前不加载图片
        webSettings.setLoadsImagesAutomatically(false);
        webSettings.setBlockNetworkImage(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 注册 js
        webView.addJavascriptInterface(WebActivity.this, "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                LogUtil.d(TAG, "加载进度" + i);
                progress = i;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                LogUtil.d(TAG, "" + fileChooserOpened);
                fileChooserOpened = true;
                mUploadCallbackAboveL = valueCallback;
                popupWindow();
                return true;
            }
        });

        // setLoadUrl also initialises sp, and userDao when logged in, which later handlers rely
        // on.
        initView(setLoadUrl(loadurl));
    }

    private String setLoadUrl(String url) {
        sp = getSharedPreferences("logname", MODE_PRIVATE);
        boolean isLongin = sp.getBoolean("success", false);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("height", "" + StatusbarUtil.getStatusbarUtil().getStatusBarHeight(this));
        builder.appendQueryParameter("token", UserClass.getInstance().getUserToken(this));
        if (isLongin) {
            userDao = new UserDao(this);
            List<UserBean.DataDTO> list = userDao.query();
            if (list.size() > 0) {
                String userid = list.get(0).getGuid();
                // The test is a plain substring check anywhere in the URL, so an existing
                // projectId parameter is not added a second time.
                if (!url.contains("projectId")) {
                    builder.appendQueryParameter("projectId", !itemId.equals(Contanst.getInstance().guid) ? itemId : Contanst.getInstance().guid);
                }
                builder.appendQueryParameter("project", Contanst.getInstance().itemName);
                builder.appendQueryParameter("userid", userid);
                builder.appendQueryParameter("ticket", "0000");
                builder.appendQueryParameter("isyg", "2");
                builder.appendQueryParameter("shId", list.get(0).getShId());
                // Only the accessControl page receives the extra user type, item and service
                // fields.
                if (url.contains("accessControl.html")) {
                    builder.appendQueryParameter("userType", "" + list.get(0).getUserType());
                    builder.appendQueryParameter("itemId", list.get(0).getItemId());
                    builder.appendQueryParameter("isService", list.get(0).getIsService());
                    builder.appendQueryParameter("serviceItemId", "" + list.get(0).getServiceItemId());
                }
            }
        } else {
            if (!url.contains("projectId")) {
                builder.appendQueryParameter("projectId", !itemId.equals(Contanst.getInstance().guid) ? itemId : Contanst.getInstance().guid);
            }
            builder.appendQueryParameter("project", Contanst.getInstance().itemName);
        }
        return builder.toString();
    }

    private void initView(String loadUrl) {
        // On these pages the layout scrolls up with the soft keyboard; see computePosition.
        if (loadUrl.contains("contentDetails.html") || loadUrl.contains("contentListInfo.html") || loadUrl.contains("picturesappList.html")) {
            autoScrollView(true);
        }
        // 不记录包含 token 的查询参数
        LogUtil.d("--------------------1", Uri.parse(loadUrl).buildUpon().clearQuery().build().toString());
        webView.loadUrl(loadUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels that load, which then ends in the failure path.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
                LogUtil.d(TAG, "开始加载");
                // Each page start hides the WebView behind the gif until onPageFinished judges the
                // load complete.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                if (accessControl) {
                    webView.reload();
                    accessControl = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d(TAG, "加载完成");
                // A finish that arrives before progress reaches 100 leaves the gif showing until a
                // later finish does.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (noLoadError) {
                        webView.setVisibility(View.VISIBLE);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
                LogUtil.d("--------------------2", arg1);
                followedUrl = arg1;
                if (arg1.contains("nativebacktohome")) {
                    finish();
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                } else if ((arg1.contains("loginfail"))) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    finish();
                } else if (arg1.contains("tel:")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(arg1);
                    intent.setData(data);
                    WebActivity.this.startActivity(intent);
                } else if (arg1.contains("Card_num")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissions, 101);
                    }
                    String[] split = arg1.split("&");
                    type = split[split.length - 1];
                } else if (arg1.contains("getAdSdkCode")) {
                    // For "...&sdk=u1,u2@@3", the uid list is "u1,u2" and number becomes 3.
                    // Without "@@", number keeps its earlier value, starting at 1. A count that is
                    // not a number makes parseInt throw NumberFormatException. The generated QR
                    // text goes back through the page's returnADSDKCode.
                    String[] split = arg1.split("&sdk=");
                    String[] split1 = split[split.length - 1].split("@@");
                    if (split1.length > 1) {
                        number = Integer.parseInt(split1[1]);
                    }
                    String s = doCreateMfQR(split1[0]);
                    webView.loadUrl("javascript:" + "returnADSDKCode('" + s + "')");
                } else if (arg1.contains("perfectInformation")) {
                    EventBus.getDefault().post(new MessageWrap("strategy"));
                } else if (arg1.contains("loginOut")) {
                    // Deletes the stored user rows and token data, then posts "remove" so
                    // listeners can react before this screen closes.
                    userDao.delete();
                    UserClass.getInstance().clear();
                    EventBus.getDefault().post(new MessageWrap("remove"));
                    finish();
                } else if (arg1.contains("StartLoading")) {
                    // StartLoading and LoadedEnd open and close the modal loading dialog that page
                    // script drives.
                    showDialog();
                } else if (arg1.contains("LoadedEnd")) {
                    hideDialog();
                } else if (!isAppPage(arg1)) {
                    // 不是本应用的页面，交给系统打开，不在带有原生接口的webView中加载
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arg1)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (loadUrl.contains("picturesappList.html")) {
                        // On the pictures list, following a link registers a listener that scrolls
                        // the layout back to the top.
                        autoScrollView(false);
                    }
                    arg0.loadUrl(arg1);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                LogUtil.d(TAG, i + ":" + s + ":" + s1);
                error_layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                noLoadError = false;
                toastUtil.setToast("加载失败");
            }
        });
    }

    // 本应用页面所在的主机，只有这些页面和本地页面留在带有原生接口的webView中
    private static final List<String> APP_HOSTS = Arrays.asList("portal.example", "main.portal.example", "app.example", "main.app.example");

    /**
     * Accepts asset file URLs and exact host matches only; a subdomain not in the list, or a URL
     * with no host, returns false.
     */
    private boolean isAppPage(String url) {
        if (url.startsWith("file:///android_asset/")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        return host != null && APP_HOSTS.contains(host);
    }

    /**
     * 自动滑动
     */
    private void autoScrollView(boolean isFlag) {
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isFlag) {
                            computePosition();
                        } else {
                            relativeLayout.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * 计算位置
     */
    private void computePosition() {
        Rect r = new Rect();
        // 获取当前界面可视部分
        relativeLayout.getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = relativeLayout.getRootView().getHeight();
        // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - r.bottom;
        // A gap of more than 150 px between the root height and the visible bottom counts as an
        // open keyboard. Example: root 2000, r.bottom 1200 gives a gap of 800. A layout at top 0
        // with height 2000 then gives 2000 - 1200 = 800, and from 0 the offset becomes 800.
        if (heightDifference > 150) {
            int[] location = new int[2];
            // 获取scrollToView在窗体的坐标
            relativeLayout.getLocationInWindow(location);
            // 计算出scrollToView底部距离底部虚拟按键的距离
            int srollHeight = (location[1] + relativeLayout.getHeight())
                    - r.bottom;
            scrollToPosition += srollHeight;
        } else {
            scrollToPosition = 0;
        }
        relativeLayout.scrollTo(0, scrollToPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result answers the page with null, so the chooser does not stay
        // pending, and restores the dismiss behaviour.
        if (resultCode != RESULT_OK) {
            cancelUploadOnDismiss = true;
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            return;
        }
        switch (requestCode) {
            // Codes 1 and 2 deliver the album URI or the camera URI held by PhotoUtil, then drop
            // the callback so it is answered only once.
            case 1://选择照片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri[] results = new Uri[]{data.getData()};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                    cancelUploadOnDismiss = true;
                }
                break;
            case 2://拍照
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri[] results = new Uri[]{PhotoUtil.getInstance().mCameraUri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                    cancelUploadOnDismiss = true;
                }
                break;
            // The scanner was started with code 101. Result type 1 loads the verification page
            // through setLoadUrl, so it carries the same login and project parameters.
            default: // 扫描二维码
                Bundle extras = data.getExtras();
                if (extras.getInt("result_type") == 1) {
                    String cardNum = extras.getString("result_string");
                    // 加载核销页面
                    webView.loadUrl(setLoadUrl("https://main.portal.example/wisdom/static/page/AppTicket/CancelCoupLoading.html?card_num=" + cardNum + "&type=" + type));
                }
                break;
        }
    }

    /**
     * Listeners are rebound on each chooser request. Album and camera clear cancelUploadOnDismiss
     * before hiding, so the dismiss listener leaves the callback for onActivityResult. On Android
     * 6 and later, the camera waits for permission result 100.
     */
    private void popupWindow() {
        TextView photoAlbum = (TextView) windowUtil.findViewById(R.id.photo_Album);
        photoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtil.getInstance().getAlbum(WebActivity.this);
                cancelUploadOnDismiss = false;
                windowUtil.hide();
            }
        });
        TextView photoPicture = (TextView) windowUtil.findViewById(R.id.photo_picture);
        photoPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 100);
                } else {
                    PhotoUtil.getInstance().openCamera(WebActivity.this);
                    cancelUploadOnDismiss = false;
                    windowUtil.hide();
                }
            }
        });
        TextView photoCancel = (TextView) windowUtil.findViewById(R.id.photo_cancel);
        photoCancel.setOnClickListener(new View.OnClickListener() {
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
                if (cancelUploadOnDismiss) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        });
        windowUtil.show(webView);
    }

    /**
     * 调用支付宝支付
     */
    @JavascriptInterface
    public void startPay(final String msg) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WebActivity.this);
                Map<String, String> result = alipay.payV2(msg, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @JavascriptInterface
    public void WXPay(String json)
    {
        Log.d("11111111111111111", json);
        EventBus.getDefault().post(new MessageWrap("wxpay",json));
    }

    @JavascriptInterface
    public void WXShareUrl(String json)
    {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("url");
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            String type = jsonObject.getString("type");
            String imgurl = jsonObject.getString("imgurl");
            EventBus.getDefault().post(new MessageWrap("share",url,title,content,type,imgurl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void showAlert(Context activity, String msg) {
        showAlert(activity, msg, null);
    }

    /**
     * Single confirm button; onDismiss may be null, in which case nothing runs on close.
     */
    private static void showAlert(Context activity, String msg, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    @JavascriptInterface
    public String getPoi() {
        LogUtil.d(TAG, Contanst.getInstance().address);
        return Contanst.getInstance().address;
    }

    @JavascriptInterface
    public String getUserItems() {
        LogUtil.d(TAG, userDao.getUserItems());
        return userDao.getUserItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBackOrForward(-1);
                if (loadurl.equals("file:///android_asset/accessControl/accessControl.html")) {
                    accessControl = true;
                } else if (followedUrl.contains("campusAct/closeSuccess.html")) {
                    finish();
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                } else if (followedUrl.contains("myInformation.html")) {
                    finish();
                }
            } else {
                if (!Contanst.getInstance().mainStarted) {
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 记录扫描的二维卡数
    private int number = 1;

    /**
     * Splits the comma list into the uuid list and builds rights 1..number; for example, number 3
     * gives [1, 2, 3].
     */
    private String doCreateMfQR(String uid) {
        /* 其他配置和参数都默认使用即可 */
        QRUtils.loadConfig(this);
        String[] split = uid.split(",");
        List<String> uuidList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            uuidList.add(split[i]);
        }
        List<Integer> rights = new ArrayList<>();
        int j = 1;
        for (int i = 0; i < number; i++) {
            rights.add(j++);
        }
        QrConfig qrConfig = new QrConfig("07EF12345678", QrConfig.QR_TYPE_ELEVATOR_OFFLINE, 0, 1, 90, rights, 0, 1, uuidList, "12341234");
        String mfQR = QRUtils.createMfDoorControlQR(this, qrConfig);
        LogUtil.i(TAG, "生成MF二维码是:" + mfQR);
        return mfQR;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (!checkPermissionAllGranted(permissions)) {
                    toastUtil.setToast("需要开启权限");
                } else {
                    PhotoUtil.getInstance().openCamera(this);
                    cancelUploadOnDismiss = false;
                    windowUtil.hide();
                }
                break;
            case 101:
                if (!checkPermissionAllGranted(permissions)) {
                    toastUtil.setToast("需要开启权限");
                } else {
                    startActivityForResult(new Intent(this, MyZxingActivity.class), 101);
                }
                break;
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @JavascriptInterface
    public String getLastBuilIdStr() {
        HashMap<String,String> map = UserClass.getInstance().getHashMapData(this,
                !itemId.equals(Contanst.getInstance().guid) ? itemId : Contanst.getInstance().guid);
        if(map == null){
            return "";
        }
        for (HashMap.Entry<String, String> entry : map.entrySet()){
            if(entry.getKey().equals(!itemId.equals(Contanst.getInstance().guid) ? itemId : Contanst.getInstance().guid)){
                return entry.getValue();
            }
        }
        return "";
    }

    @JavascriptInterface
    public void setLastBuilIdStr(String buildId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(!itemId.equals(Contanst.getInstance().guid) ? itemId : Contanst.getInstance().guid,buildId);
        Gson gson = new Gson();
        UserClass.getInstance().setLastBuilIdStr(this,gson.toJson(hashMap));
    }

    private Dialog dialog;
    private View view;
    private ImageView imageView;

    /**
     * Builds and shows a dialog only when none exists, so repeated StartLoading calls show a
     * single one; it cannot be cancelled, so only hideDialog closes it.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            view = LayoutInflater.from(this).inflate(R.layout.dialog_layout,null);
            imageView = view.findViewById(R.id.dialog_iv);
            Glide.with(imageView.getContext()).asGif().load(R.mipmap.jiazai).into(imageView);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the reference lets the next showDialog build a fresh dialog.
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        webView.loadUrl(null);
        QbSdk.clearAllWebViewCache(this, true);
        // Unregisters the "android" interface and clears history before destroy, so page script
        // cannot call into this activity as it goes away.
        webView.removeJavascriptInterface("android");
        webView.clearHistory();
        webView.destroy();
        webView = null;
        webFrame.removeView(null);
        super.onDestroy();
    }
}
