/*
 * Signs a user in with a phone number and a verification code, behind a slider check shown as a
 * web page inside a dialog. Tapping the code button encrypts the number and loads the slider page.
 * When the page navigates to a URL containing "successfully", the dialog closes and a handler
 * message starts a 60-second countdown that keeps the code button disabled. Login sends the
 * number, the shared openid and the typed code, together with the push registration ID, to the
 * presenter. onValidateCode then stores the token, posts a "remove" event and closes the screen on
 * success. The shared openid is cleared in finish, in onDestroy and on both back routes.
 */
package com.dravanix.dravanix_module.mvp.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.AESUtils;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.dravanix_module.R;
import com.dravanix.dravanix_module.contract.PhoneContract;
import com.dravanix.dravanix_module.mvp.model.PhoneModel;
import com.dravanix.dravanix_module.mvp.presenter.PhonePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneActivity extends BaseActivity<PhonePresenter> implements PhoneContract.View , View.OnClickListener {

    private EditText phone_number;
    private TextView get_phone_code;
    private Button phone_login;
    /**
     * Push registration ID, read once in init and passed with the login request.
     */
    private String registrationID;
    /**
     * Response code that onValidateCode treats as a login result. Replies with any other code only
     * show their message.
     */
    private static final int RETURNCODE = 203;
    private EditText phone_code;
    private ImageView phone_back;
    private  static final String TAG = "com.dravanix.dravanix_module.mvp.view.activity.PhoneActivity";
    /**
     * Created only by the handler after a passed slider check, and null until then. This is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;
    private final String BASE_CODE  = Contanst.getInstance().BASE_URL+"/code/sms/";
    //滑动验证码地址
    private final String SLIDE_CODE  = Contanst.getInstance().BASE_URL+"/static/verification/sliderVerificationCode.html?fff=1&ddd=";
    private Dialog dialog;
    private WebView webView;
    private View view;

    @Override
    public void finish() {
        super.finish();
        // openid lives on the shared Contanst instance. Clearing it on each finish keeps a later
        // login on another screen from sending this screen's value.
        Contanst.getInstance().openid = "";
    }

    @Override
    public int onLayout() {
        return R.layout.activity_phone;
    }

    /**
     * Seconds shown on the code button while a countdown runs. onTick counts it down and onFinish
     * sets it back to 60.
     */
    private int millisUntil = 60;


    @Override
    public void init() {
        registrationID = JPushInterface.getRegistrationID(this);
        StatusbarUtil.getStatusbarUtil().setStatusbar(this);
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this,true);
        phone_back = findViewById(R.id.phone_back);
        phone_number = findViewById(R.id.phone_number);
        phone_code = findViewById(R.id.phone_code);
        phone_login = findViewById(R.id.phone_login);
        get_phone_code = findViewById(R.id.get_phone_code);
        get_phone_code.setOnClickListener(this);
        phone_login.setOnClickListener(this);
        phone_back.setOnClickListener(this);

        // Moves the back button below the status bar: the top margin is the status bar height plus
        // dp_10, and the left margin is dp_30. For example, a 24px bar with dp_10 at 30px gives a
        // 54px top margin.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) phone_back.getLayoutParams();
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int dp30 = getResources().getDimensionPixelSize(R.dimen.dp_30);
        layoutParams.setMargins(dp30,getStatusBar()+dp10,0,0);
        phone_back.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

        //init弹窗
        dialog = new Dialog(this);
        view = LayoutInflater.from(this).inflate(R.layout.web_layout,null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the dialog is not cancelable, it closes only through hideDialogs from the page
        // or a navigation to the success URL.
        dialog.setCancelable(false);
        //init webView
        webView = view.findViewById(R.id.web_layout_web);
        //设置基本属性
        WebSettings settings = webView.getSettings();
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //setLoadWithOverviewMode方法是设置WebView是否使用预览模式加载界面。
        settings.setLoadWithOverviewMode(true);
        //支持javaScript
        settings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);//设置是否允许 WebView 使用 ContentProvider
        settings.setAllowFileAccess(true);//设置 在WebView中能否访问 Android 文件系统
        settings.setAllowUniversalAccessFromFileURLs(false);//设置是否允许 通过URL的方式 访问文件（File）协议的资源
        //支持缩放
        settings.setSupportZoom(true);
        //设置WebView的优先级别 为高
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置是否开启 DOM Storage存储API
        settings.setDomStorageEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes this activity to the page's JavaScript as "android", so the page can call
        // android.hideDialogs().
        webView.addJavascriptInterface(this,"android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load, so the slider page is not shown from that
                // connection.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The slider page reports success by navigating to a URL that contains
                // "successfully". The isShowing check stops a repeated navigation after the dialog
                // has closed from starting a second countdown.
                if (url.contains("successfully")&&dialog.isShowing()){
                    dialog.dismiss();
                    get_phone_code.setEnabled(false);
                    get_phone_code.setTextColor(Color.GRAY);
                    Message message = new Message();
                    message.what=2;
                    handler.sendMessage(message);
                }
                // Returning true for every URL means the WebView never loads a navigation itself;
                // navigations only serve as signals.
                return true;
            }
        });

    }

    @JavascriptInterface
    public  void hideDialogs(){
        // Lets the page close the dialog without starting the countdown, so the code button stays
        // enabled.
        dialog.dismiss();
    }

    @Override
    public void setDagger() {
        p = new PhonePresenter(new PhoneModel(),this);
    }

    @Override
    public void onError(String message) {

    }



    @Override
    public void onValidateCode(LoginBean loginBean) {
        // Re-enables the button that was disabled when the request was sent, whatever the reply
        // says.
        phone_login.setEnabled(true);
        LogUtil.d(TAG,loginBean.toString());
        // Code 203 with success set stores the token, posts "remove" on EventBus, shows the
        // message and closes the screen. Code 203 without success shows nothing and leaves the
        // screen open. Any other code shows the server's message.
        if (loginBean.getCode()==RETURNCODE){
            if (loginBean.isSuccess()){
                UserClass.getInstance().setUserClass(this,loginBean.getJwtToken(),
                        loginBean.isSuccess());
                EventBus.getDefault().post(new MessageWrap("remove"));
                showToast(loginBean.getMessage());
                finish();
            }
        }else {
            showToast(loginBean.getMessage());
        }
    }

    @Override
    public void onCode(CodeBean codeBean) {
        // Only a 200 reply shows its message; other codes are not reported.
        if (codeBean.getCode()==200){
            showToast(codeBean.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.get_phone_code:
                // The only check on the number is isChinaPhoneLegal's length test; the number is
                // then encrypted and appended to the slider URL.
                if(isChinaPhoneLegal(phone_number.getText().toString())){
                    String src = null;
                    try {
                        src = AESUtils.encrypt(phone_number.getText().toString().trim(),
                                "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        // If encryption throws, src stays null and the URL ends in the text
                        // "null".
                        e.printStackTrace();
                    }
                    webView.loadUrl(SLIDE_CODE+src);
                    dialog.show();
                }else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.phone_login:
                String strcode = phone_code.getText().toString().trim();
                String phone = phone_number.getText().toString().trim();
                if (isChinaPhoneLegal(phone)){
                    // A phone that passed the ten-character test cannot be empty, so this check in
                    // effect guards an empty code.
                    if (strcode.isEmpty() || phone.isEmpty()){
                        showToast("不能为空");
                    }else {
                        showDialog();

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("phone",phone_number.getText().toString().trim());
                            // openid may be an empty string here, since finish, onDestroy and both
                            // back routes reset it to "".
                            jsonObject.put("openId",Contanst.getInstance().openid);
                            jsonObject.put("code",phone_code.getText().toString().trim());

                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
                            p.validateCode(registrationID,requestBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The button stays disabled until onValidateCode re-enables it, so
                        // repeated taps do not send more login requests while one is pending.
                        phone_login.setEnabled(false);
                    }
                }else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.phone_back:
                // Same route as the hardware back key: clear openid, open LoginActivity, then
                // close this screen.
                Contanst.getInstance().openid = "";
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        p.Destroy();
        Contanst.getInstance().openid = "";
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The handler is created along with the activity on the main thread, so handleMessage runs
     * there and can update the button and start the timer.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==2){
                // Runs for 60000 ms with ticks every 1000 ms. The text comes from millisUntil
                // rather than millisUntilFinished, so it reads 60s, 59s and so on as ticks arrive,
                // and the decrement stops at 0.
                countDownTimer =  new CountDownTimer(60000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        get_phone_code.setText(millisUntil+"s后重新发送");
                        if (millisUntil!=0){
                            millisUntil--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        get_phone_code.setText("获取验证码");
                        get_phone_code.setEnabled(true);
                        get_phone_code.setTextColor(Color.RED);
                        // Reset so that the next passed slider check counts down from 60 again.
                        millisUntil = 60;
                    }
                }.start();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to LoginActivity after clearing openid instead of just leaving.
        // super.onKeyDown is still called afterwards.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            Contanst.getInstance().openid = "";
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isChinaPhoneLegal(String str) {
        // Accepts any string of ten or more characters, digits or not: "0123456789" and
        // "abcdefghij" both pass, while a nine-character string fails.
        if (str.length()>=10){
            return true;
        }
        return false;
    }
}
