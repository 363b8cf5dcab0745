/*
 * Runs a login screen with two modes, a phone number plus an SMS code (mode 1) and an account plus
 * a password and an image code (mode 2), and also starts WxLogin.loginWx when its button is
 * tapped. init binds views and click handlers, and initData builds the agreement popup and a
 * dialog whose WebView hosts a slider check. Tapping "get code" loads that slider page, and when
 * it reports success the dialog closes and a message to the handler starts a 60-second resend
 * countdown. Login taps hand a request to the presenter, whose onSuccess or onError callback
 * routes by result code. The Contanst singleton's openid and registrationID are read and cleared
 * across onResume, the click handlers and the callbacks.
 */
package com.dravanix.dravanix_module.mvp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.mvp.view.activity.RetrieveActivity;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.AESUtils;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.PopupWindowUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.view.WebActivity;
import com.dravanix.dravanix_module.R;
import com.dravanix.dravanix_module.contract.LoginContract;
import com.dravanix.dravanix_module.mvp.model.LoginModel;
import com.dravanix.dravanix_module.mvp.presenter.LoginPresenter;
import com.dravanix.dravanix_module.wxapi.WxLogin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.util.ByteSource;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    private EditText login_phone;
    private EditText login_password;
    private EditText login_code2;
    private ImageView login_logo;
    private ImageView login_close;
    private LinearLayout linearLayout2;
    private EditText login_code;
    private LinearLayout linearLayout;
    private Button button;
    private TextView get_code;
    private LinearLayout login_line;
    private LinearLayout login_line2;
    private ImageView login_pwd_show;
    /**
     * True while the password field masks its text; the eye icon in onClick flips it along with
     * the field's transformation method.
     */
    private boolean passwordHidden = true;
    /**
     * 1 means phone plus SMS code and 2 means account, password and image code. onClick's login
     * branch picks its request shape from this value.
     */
    private int loginMode = 1;
    private TextView agreement_text;
    private CheckBox checkBox;
    private TextView user_agreement;
    private PopupWindowUtil popupWindowUtil;
    /**
     * Created anew on each slider success, and cancelled in onDestroy so no tick touches views
     * after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Slider-verification dialog. It is built once in initData and shown again each time its
     * WebView finishes loading a page.
     */
    private Dialog dialog;
    /**
     * URL of the image-code picture, reloaded into login_code_img on resume, on tap and on
     * switching to mode 2.
     */
    private final String IMG_CODE;
    /**
     * Ends with "ddd=" so the encrypted phone number can be appended straight to it when "get
     * code" is tapped.
     */
    private final String SLIDE_CODE;
    private static final String TAG = LoginActivity.class.getName();
    private WebView webView;
    private TextView agreement_title;
    /**
     * Result code onSuccess treats as a completed login; 211 is handled separately as "bind a
     * phone".
     */
    private static final int RETURNCODE = 203;
    private ImageView login_code_img;
    private TextView user_agreement2;
    private TextView login_phone_text;
    private ImageView weixin_login;
    private TextView home_forget_pwd;
    /**
     * Seconds shown on the resend button. The countdown counts it down and onFinish puts it back
     * to 60 for the next run.
     */
    private int millisUntil = 60;
    private LinearLayout login_other;

    /**
     * Both URLs are built from BASE_URL when the activity instance is constructed, so they use
     * whatever base Contanst holds at that moment.
     */
    public LoginActivity(){
        IMG_CODE = Contanst.getInstance().BASE_URL+"/code/image";
        SLIDE_CODE = Contanst.getInstance().BASE_URL+"/static/verification/sliderVerificationCode.html?fff=1&ddd=";
    }

    @Override
    public void init() {
        // Kept in the singleton so later requests can send it as "DID": the image-code login map,
        // the openid token map and validateCode.
        String registrationID = JPushInterface.getRegistrationID(this);
        Contanst.getInstance().registrationID = registrationID;
        StatusbarUtil.getStatusbarUtil().setStatusbar(this);
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this,true);
        login_phone_text = findViewById(R.id.login_phone_text);
        home_forget_pwd = findViewById(R.id.home_forget_pwd);
        login_logo = findViewById(R.id.login_logo);
        login_phone = findViewById(R.id.login_phone);
        login_password = findViewById(R.id.login_password);
        login_code_img = findViewById(R.id.login_code_img);
        login_line = findViewById(R.id.login_line);
        login_code2 = findViewById(R.id.login_code2);
        weixin_login = findViewById(R.id.weixin_login);
        login_line2 = findViewById(R.id.login_line2);
        login_code = findViewById(R.id.login_code);
        login_close = findViewById(R.id.login_close);
        button = findViewById(R.id.login);
        login_other = findViewById(R.id.login_other);
        get_code = findViewById(R.id.get_code);
        linearLayout = findViewById(R.id.login_switching);
        linearLayout2 = findViewById(R.id.login_switching2);
        // 协议复选框
        checkBox = findViewById(R.id.agreement);
        // 协议文本1
        user_agreement = findViewById(R.id.user_agreement);
        // 协议文本2
        user_agreement2 = findViewById(R.id.user_agreement2);
        login_pwd_show = findViewById(R.id.login_pwd_show);
        // 协议文本2点击事件
        user_agreement2.setOnClickListener(this);
        // 密码是否可见事件
        login_pwd_show.setOnClickListener(this);
        // 微信登录点击事件
        weixin_login.setOnClickListener(this);
        // 获取验证码点击事件
        get_code.setOnClickListener(this);
        // 登陆按钮
        button.setOnClickListener(this);
        // 手机号验证码登陆切换按钮
        linearLayout.setOnClickListener(this);
        // 账号密码登陆切换按钮
        linearLayout2.setOnClickListener(this);
        // 图形验证码点击事件
        login_code_img.setOnClickListener(this);
        // 协议文本1点击事件
        user_agreement.setOnClickListener(this);
        // 关闭界面点击事件
        login_close.setOnClickListener(this);
        home_forget_pwd.setOnClickListener(this);

        // 关闭按钮边距，避开状态栏
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) login_close.getLayoutParams();
        // The close button's top margin is the status bar height plus dp_10, and its left margin
        // is dp_30. For example, a 72px status bar with dp_10 at 30px gives a 102px top margin.
        int dimension = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int dimension1 = getResources().getDimensionPixelSize(R.dimen.dp_30);
        params.setMargins(dimension1, getStatusBar()+dimension, 0, 0);
        login_close.setLayoutParams(params);
    }

    @Override
    public void onCode(CodeBean model) {

    }

    @Override
    public void initData() {
        // 初始化协议弹窗
        popupWindowUtil = new PopupWindowUtil(this);
        // Passing this as the second argument lets the popup's buttons fall through to onClick
        // below via their ids.
        popupWindowUtil.setLayout(R.layout.agreement_layout,this);
        // 协议弹窗文字
        agreement_text = popupWindowUtil.findViewById(R.id.agreement_text);
        // 协议弹窗标题
        agreement_title = popupWindowUtil.findViewById(R.id.agreement_title);
        // 协议弹窗同意按钮
        Button ok = popupWindowUtil.findViewById(R.id.agreement_ok);
        // 协议弹窗不同意按钮
        Button no = popupWindowUtil.findViewById(R.id.agreement_no);
        // 协议弹窗关闭按钮
        ImageView close = popupWindowUtil.findViewById(R.id.agreement_close);
        // 协议弹窗关闭点击事件
        close.setOnClickListener(this);
        // 协议弹窗同意点击事件
        ok.setOnClickListener(this);
        // 协议弹窗不同意点击事件
        no.setOnClickListener(this);
        // 同意协议并将文本添加下划线
        user_agreement.setText(Html.fromHtml(" 同意《<font color=\"#008EFF\"><u>用户隐私政策</u></font>》"));
        // 阅读协议并将文本添加下划线
        user_agreement2.setText(Html.fromHtml(" 和《<font color=\"#008EFF\"><u>用户服务协议</u></font>》"));
        // On any dismissal, however it happens, the window alpha goes back to fully opaque,
        // undoing any dimming applied while the popup was shown.
        popupWindowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });

        /*
        滑块验证
         */
        dialog = new Dialog(this);

        // Transparent background and cancelable, so only the page's own content shows and the back
        // key or an outside tap can close it.
        dialog.setContentView(R.layout.web_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        webView = dialog.findViewById(R.id.web_layout_web);
        // Together with LOAD_NO_CACHE and the disabled app cache, each "get code" tap fetches the
        // slider page fresh instead of replaying a stored result.
        webView.clearCache(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);// 设置该属性，页面才可以自适应宽
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//自适应
        webSettings.setLoadWithOverviewMode(true);// 页面内容适应屏幕宽

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // Pages loaded from file URLs may not read content from other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);             //开启 DOM storage API 功能
        webSettings.setAppCacheEnabled(false);            //关闭 application Cache功能
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //任何情况都不取用缓存
        // Exposes this activity to page scripts under the name "android". hideDialogs is the only
        // method here marked for script access.
        webView.addJavascriptInterface(this,"android");
        webView.setWebChromeClient(new WebChromeClient());
        // The dialog is shown only from onPageFinished, so it never appears empty while the slider
        // page is still loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.show();
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 滑块验证成功后会携带"successfully"
                if (url.contains("successfully")){
                    // The isShowing guard means only the first success notice while the dialog is
                    // open starts a countdown. A repeat after dismissal does nothing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        get_code.setEnabled(false);
                        get_code.setTextColor(Color.GRAY);
                        // The countdown is started through the handler, not here, so it runs on
                        // the handler's looper.
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.activity_login;
    }

    /*
    供页面 JS 调用，关闭滑块验证弹窗
     */
    @JavascriptInterface
    public void hideDialogs(){
        dialog.dismiss();
    }

    @Override
    public void setDagger() {
        // The presenter gets a fresh LoginModel and this activity as its view, so its results come
        // back through onSuccess and onError.
        p = new LoginPresenter(new LoginModel(),this);
    }

    @Override
    public void onClick(View v) {
        // Any click is ignored while isFastDoubleClick reports a rapid repeat.
        if (!isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.weixin_login:
                    // Third-party login starts only once the agreement box is ticked.
                    if (checkBox.isChecked()){
                        WxLogin.loginWx();
                    }else {
                        showToast("需要同意用户协议");
                    }
                    break;
                case R.id.login_code_img:
                    // Tapping the image code fetches a new picture from IMG_CODE.
                    GlideUtil.getInstance().setGlideUrl(login_code_img,IMG_CODE);
                    break;
                case R.id.home_forget_pwd:
                    startActivity(new Intent(LoginActivity.this, RetrieveActivity.class));
                    break;
                case R.id.get_code:
                    // Needs both the length check on the phone number and the ticked agreement.
                    // The toast names the agreement first when both fail.
                    if (isChinaPhoneLegal(login_phone.getText().toString()) && checkBox.isChecked()) {
                        String encrypt = null;
                        try {
                            // The trimmed phone number is AES-encrypted and appended to
                            // SLIDE_CODE. Loading that URL eventually shows the dialog through
                            // onPageFinished.
                            encrypt = AESUtils.encrypt(login_phone.getText().toString().trim(), "YOUR_AES_KEY_16B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        webView.loadUrl(SLIDE_CODE + encrypt);
                    } else {
                        if (!checkBox.isChecked()) {
                            showToast("需要同意用户协议");
                        } else {
                            showToast("请输入正确的手机号");
                        }
                    }
                    break;
                // The popup's agree and disagree buttons set the checkbox directly and then close
                // the popup.
                case R.id.agreement_ok:
                    checkBox.setChecked(true);
                    popupWindowUtil.hide();
                    break;
                case R.id.agreement_no:
                    checkBox.setChecked(false);
                    popupWindowUtil.hide();
                    break;
                case R.id.user_agreement:
                    WebActivity.intentFor(this, Contanst.getInstance().BASE_URL+"/static/privacyAgreementAD.html");
                    break;
                case R.id.user_agreement2:
                    WebActivity.intentFor(this, Contanst.getInstance().BASE_URL+"/static/privacyAgreementADxy.html");
                    break;
                case R.id.agreement_close:
                    popupWindowUtil.hide();
                    break;
                case R.id.login_pwd_show:
                    // Swaps the eye icon and switches between showing the text plainly and masking
                    // it.
                    if (passwordHidden) {
                        login_pwd_show.setImageResource(R.mipmap.xianshi);
                        login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordHidden = false;
                    } else {
                        login_pwd_show.setImageResource(R.mipmap.yincang);
                        login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passwordHidden = true;
                    }
                    // Puts the caret back at the end after the transformation changes. For
                    // "abc123", the selection goes to 6.
                    int length = login_password.getText().toString().length();
                    login_password.setSelection(length);
                    break;
                // Mode 1 shows login_line and hides login_line2, and relabels the input for a
                // phone number.
                case R.id.login_switching:
                    loginMode = 1;
                    login_line2.setVisibility(View.GONE);
                    login_line.setVisibility(View.VISIBLE);
                    button.setText(R.string.login2);
                    login_phone_text.setText("手机号");
                    login_phone.setHint("请输入手机号");
                    break;
                // Mode 2 shows login_line2 and reloads the image code so a fresh one is ready for
                // the password login.
                case R.id.login_switching2:
                    loginMode = 2;
                    login_line.setVisibility(View.GONE);
                    login_line2.setVisibility(View.VISIBLE);
                    button.setText(R.string.login);
                    login_phone_text.setText("账号/手机号");
                    login_phone.setHint("请输入账号或手机号");
                    GlideUtil.getInstance().setGlideUrl(login_code_img,IMG_CODE);
                    break;
                case R.id.login_close:
                    // Clearing openid stops onResume from requesting a token again once this
                    // screen is gone.
                    Contanst.getInstance().openid = "";
                    Intent intent3 = new Intent(this, MainActivity.class);
                    startActivity(intent3);
                    finish();
                    break;
                case R.id.login:
                    // Mode 2 needs a non-empty account, password, image code and a ticked
                    // agreement. The button is disabled until a callback or the phone check turns
                    // it back on.
                    if (loginMode==2 && login_phone.getText().length() > 0 && login_password.getText().length() > 0 && login_code.getText().length() > 0 && checkBox.isChecked()) {
                        button.setEnabled(false);
                        // The trimmed password is MD5-hashed with the trimmed account text as salt
                        // over 2 iterations, and sent as hex instead of the plain password.
                        Md5Hash m = new Md5Hash(login_password.getText().toString().trim(), ByteSource.Util.bytes(login_phone.getText().toString().trim()), 2);
                        String password = m.toHex();
                        /**
                         * 手机号长度校验
                         */
                        if (isChinaPhoneLegal(login_phone.getText().toString())) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("loginName",login_phone.getText().toString().trim());
                                jsonObject.put("password",password);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            LogUtil.d(TAG,jsonObject.toString());
                            showDialog();
                            // The image code and the registration ID travel in the map, while the
                            // JSON carries loginName and the hashed password.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("imageCode",login_code.getText().toString().trim());
                            map.put("DID", Contanst.getInstance().registrationID);
                            p.startLogin(map, jsonObject);
                        } else {
                            showToast("请输入正确的手机号");
                            button.setEnabled(true);
                        }
                    } else if (loginMode == 1 && login_phone.getText().length() > 0 && login_code2.getText().length() > 0 && checkBox.isChecked()) {
                        button.setEnabled(false);
                        if (isChinaPhoneLegal(login_phone.getText().toString())) {
                            JSONObject jsonObject2 = new JSONObject();
                            try {
                                jsonObject2.put("phone", login_phone.getText().toString().trim());
                                jsonObject2.put("code", login_code2.getText().toString().trim());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject2.toString());
                                showDialog();
                                p.validateCode(Contanst.getInstance().registrationID,requestBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("请输入正确的手机号");
                            button.setEnabled(true);
                        }
                    } else {
                        // Only a missing agreement produces a toast here. Empty fields with the
                        // box ticked leave the click without any message.
                        if (!checkBox.isChecked()){
                            showToast("需要同意用户协议");
                            button.setEnabled(true);
                        }
                    }
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen loads a new image code, so an old one is never reused after a
        // trip to another page.
        GlideUtil.getInstance().setGlideUrl(login_code_img,IMG_CODE);
        // A non-empty openid in Contanst triggers a token request with openId and DID. onSuccess
        // clears it on code 203, and the close and back paths clear it too.
        if (!Contanst.getInstance().openid.equals("")){
            showDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("openId",Contanst.getInstance().openid);
            map.put("DID", Contanst.getInstance().registrationID);
            p.getWXToken(map);
        }
    }

    @Override
    public void onError(String message) {
        // The message argument is not shown. Every failure gets the same generic toast, and the
        // login button is re-enabled.
        button.setEnabled(true);
        showToast("网络开小差了!");
    }
    @Override
    public void onSuccess(LoginBean loginBean) {
        LogUtil.d(TAG,loginBean.toString());
        button.setEnabled(true);
        // Code 203 stores the JWT and success flag through UserClass, posts "remove" then "item"
        // on EventBus, clears openid and opens MainActivity.
        if (loginBean.getCode()==RETURNCODE){
            UserClass.getInstance().setUserClass(this,loginBean.getJwtToken(),loginBean.isSuccess());
            EventBus.getDefault().post(new MessageWrap("remove"));
            EventBus.getDefault().post(new MessageWrap("item"));
            Contanst.getInstance().openid = "";
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else if (loginBean.getCode()==211){
            showToast("请绑定手机号");
            Intent intent = new Intent(LoginActivity.this,PhoneActivity.class);
            startActivity(intent);
            finish();
        }else {
            if (loginBean!=null){
                showToast(loginBean.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to Destroy before the timer is cancelled, so neither can deliver
        // work to this finished activity.
        p.Destroy();
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Only message 2, sent after a slider success, does anything. It starts a 60-second countdown
     * ticking each second.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2){
                // The label uses millisUntil, not millisUntilFinished. The first tick shows "60s",
                // then the field drops to 59 for the next tick, and it never goes below 0.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        get_code.setText(millisUntil + "s后重新发送");
                        if (millisUntil != 0) {
                            millisUntil--;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // When the countdown ends, the button reads "get code" again, turns red
                        // and is re-enabled, and millisUntil returns to 60.
                        get_code.setText("获取验证码");
                        get_code.setEnabled(true);
                        get_code.setTextColor(Color.RED);
                        millisUntil = 60;
                    }
                }.start();
            }
        }
    };

    /**
     * 监听返回键，返回主页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the close button: it clears openid, opens MainActivity and finishes,
        // then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Contanst.getInstance().openid = "";
            Intent intent3 = new Intent(this, MainActivity.class);
            startActivity(intent3);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 读取 assets 中的文件内容
     * @param content 文件名
     */
    public static String readAssertFile(Context context, String content) {
        // Opens the named file from assets and hands the stream to readTextFile for the whole
        // text.
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String textString = readTextFile(is);
        return textString;
    }

    /**
     * 读取文件转换为String
     */
    public static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            // Copies in 1024-byte chunks until read returns -1. A 2500-byte file is read as 1024,
            // 1024 and 452 bytes.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Bytes are decoded with the platform default charset.
        return outputStream.toString();
    }

    /**
     * 手机号长度校验
     */
    public boolean isChinaPhoneLegal(String phone) {
        // Only the length is checked, not the characters. "13800000000" with 11 characters passes,
        // and any 9-character string fails.
        if (phone.length() < 10) {
            return false;
        }
        return true;
    }

}
