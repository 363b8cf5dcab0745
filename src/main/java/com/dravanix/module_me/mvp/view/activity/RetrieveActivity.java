/*
 * Resets a forgotten password in two stages. Tapping the get-code button AES-encrypts the phone
 * number and loads a slider verification page in a WebView inside a dialog that cannot be
 * cancelled. When that page navigates to a URL containing "successfully", the dialog closes and a
 * Handler message starts a 60-second resend countdown on the button. Tapping the update button
 * validates the phone, the SMS code and both password fields, hashes the new password with the
 * phone number as salt, and sends it through RetrievePresenter, which answers in getUpdatePassword
 * or onError.
 */
package com.dravanix.module_me.mvp.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.contract.RetrieveContract;
import com.dravanix.module_me.mvp.model.RetrieveModel;
import com.dravanix.module_me.mvp.presenter.RetrievePresenter;
import com.dravanix.user.bean.UpdatePwdBean;
import com.dravanix.user.util.AESUtils;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.util.ByteSource;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveActivity extends BaseActivity<RetrievePresenter> implements RetrieveContract.View, View.OnClickListener {

    private ImageView retrieve_back;
    private EditText retrieve_phone;
    private EditText retrieve_code;
    private TextView retrieve_get_code;
    private ImageView retrieve_show;
    private ImageView retrieve_show2;
    private LinearLayout retrieve_updata;
    private EditText retrievt_new_pwd;
    private EditText retrievt_again_pwd;
    /**
     * True while the new-password field is masked; its eye icon flips it.
     */
    private boolean flag = true;
    /**
     * Same as flag, but for the confirmation field.
     */
    private boolean flag2 = true;
    private Dialog dialog; //滑块验证的Dialog
    /**
     * The inflated web_layout that holds webView and serves as the dialog's content.
     */
    private View view;
    private WebView webView;
    private final String BASE_CODE = "https://app.example/api" + "/code/sms/";
    private String getCode;
    private static final String TAG = RetrieveActivity.class.getName();
    /**
     * Holds the timer started by handler; a new one is created on each successful verification.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int onLayout() {
        return R.layout.activity_retrieve;
    }

    @Override
    public void init() {
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(RetrieveActivity.this, Color.WHITE);
        //返回按钮
        retrieve_back = findViewById(R.id.retrieve_back);
        retrieve_back.setOnClickListener(this);

        //获取手机号
        retrieve_phone = findViewById(R.id.retrieve_phone);
        //获取验证码
        retrieve_code = findViewById(R.id.retrieve_code);
        //获取验证按钮
        retrieve_get_code = findViewById(R.id.retrieve_get_code);
        //点击的眼睛按钮
        retrieve_show = findViewById(R.id.retrieve_show1);
        retrieve_show2 = findViewById(R.id.retrieve_show2);

        retrieve_show.setOnClickListener(this);
        retrieve_show2.setOnClickListener(this);
        //完成按钮
        retrieve_updata = findViewById(R.id.retrieve_updata);
        //密码框
        retrievt_new_pwd = findViewById(R.id.retrievt_new_pwd);
        retrievt_again_pwd = findViewById(R.id.retrievt_again_pwd);

        retrieve_updata.setOnClickListener(this);
        retrieve_get_code.setOnClickListener(this);

        // The dialog and WebView are built once here and reused for every get-code tap. Because
        // setCancelable(false) is set, back does not close the dialog, and in this code only
        // shouldOverrideUrlLoading dismisses it.
        dialog=new Dialog(this);
        //获得要显示的View
        view = LayoutInflater.from(this).inflate(R.layout.web_layout, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        webView = view.findViewById(R.id.web_layout_web);
        // Together with LOAD_NO_CACHE below, this makes each load of the slider page fetch it
        // again rather than reuse a cached copy.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);  //支持变焦
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true); //确定可以访问本地DOM存储的SDK.LocalStorage
        webSettings.setAppCacheEnabled(false); //不默认启用应用缓存 false
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置不缓存cache
        // Exposes this activity to the page's JavaScript under the name "android".
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never loads a navigated URL itself; the URL is
                // only checked for "successfully". The isShowing check stops a repeated success
                // navigation after dismissal from starting a second countdown.
                if (url.contains("successfully")) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        // Disables and greys the button before the countdown, so it cannot be
                        // tapped again until onFinish.
                        retrieve_get_code.setEnabled(false);
                        retrieve_get_code.setTextColor(0xff888888);
                        Message message = new Message();
                        message.what = 2;
                        // Message code 2 is the only one handler acts on; it starts the countdown.
                        handler.sendMessage(message);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Created with the looper of the thread that constructs the activity; any message other than
     * what == 2 is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                //倒计时
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label uses millisUntil, not millisUntilFinished: the first tick
                        // shows "60s…", the next 59, and so on. The counter drops by one per tick
                        // and never goes below 0.
                        retrieve_get_code.setText(millisUntil + "s后重新发送");
                        if (millisUntil != 0) {
                            millisUntil--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Restores the label, enables the button and turns it red, and resets
                        // millisUntil to 60, so the next countdown starts at 60 whatever count the
                        // ticks reached.
                        retrieve_get_code.setText("获取验证码");
                        retrieve_get_code.setEnabled(true);
                        retrieve_get_code.setTextColor(Color.RED);
                        millisUntil = 60;
                        getCode = "";
                    }
                }.start();
            }
        }
    };

    /**
     * The seconds counter shown on the get-code button, shared by onTick and onFinish.
     */
    private int millisUntil = 60;

    @Override
    public void setDagger() {
        p = new RetrievePresenter(new RetrieveModel(), this);
    }



    @Override
    public void getUpdatePassword(UpdatePwdBean updatePwdBean) {
        LogUtil.d(TAG, updatePwdBean.toString());
        // Re-enables the update button on every result; code 200 shows the message and closes, and
        // any other code shows the server message and stays open for another try.
        retrieve_updata.setEnabled(true);
        if (updatePwdBean.getCode() == 200) {
            showToast(updatePwdBean.getMessage());
            finish();
        } else {
            showToast(updatePwdBean.getMessage());
        }
    }

    @Override
    public void onError(String s) {

        // Every failure re-enables update and shows one generic toast; s is not used.
        retrieve_updata.setEnabled(true);
        showToast("网络开小差了!");
    }

    @Override
    public void initData() {

    }


    /**
     * The slider page address; the encrypted phone number is appended as the last query value.
     */
    private final String SLIDE_CODE = "https://app.example/api" + "/static/verification/sliderVerificationCode.html?fff=1&ddd=";

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.retrieve_updata) {
            String retrievePhone = retrieve_phone.getText().toString().trim();
            String retrieveCode = retrieve_code.getText().toString().trim();
            // Phone and SMS code must both be non-empty after trimming before the passwords are
            // looked at.
            if (TextUtils.isEmpty(retrievePhone) || TextUtils.isEmpty(retrieveCode)) {
                showToast("手机号和验证码不能为空");
                return;
            }

            String newRetrievePwd = retrievt_new_pwd.getText().toString().trim();
            String againRetrievePwd = retrievt_again_pwd.getText().toString().trim();
            // Enforces 8 to 30 characters: 7 fails and 31 fails. An empty password passes both
            // tests; if the confirmation is also empty, isPwdCheck then rejects it with a count of
            // 0.
            if (newRetrievePwd.length() > 0 && newRetrievePwd.length() < 8) {
                showToast("请至少输入8位及以上密码");
                return;
            } else if (newRetrievePwd.length() > 30) {
                showToast("密码长度需小于等于30");
                return;
            }
            if (newRetrievePwd.equals(againRetrievePwd)) {
                //判断密码的安全性
                if (isPwdCheck(newRetrievePwd)) {
                    //以手机号作为盐值
                    String loginName = retrievePhone;
                    // The hex MD5 digest of the new password, salted with the phone number as
                    // typed (trimmed) and hashed with 2 iterations.
                    String md5 = new Md5Hash(newRetrievePwd, ByteSource.Util.bytes(loginName), 2).toHex();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The body carries mobile, smsCode and newPassword, with the SMS code sent
                        // as entered after trimming.
                        jsonObject.put("mobile", retrievePhone);
                        jsonObject.put("smsCode", retrieveCode);
                        jsonObject.put("newPassword", md5);
                        showDialog();
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        p.getUpdatePassword(requestBody);
                        // Stays disabled until getUpdatePassword or onError; if a JSON put throws,
                        // nothing is sent and the button stays enabled.
                        retrieve_updata.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showToast("密码不一致");
            }
        } else if (view.getId() == R.id.retrieve_get_code) {
            String retrieve_phone_code = retrieve_phone.getText().toString().trim();
            // Only the length is checked before the slider page opens; see isChinaPhoneLegal.
            if (isChinaPhoneLegal(retrieve_phone_code)) {
                String encrypt = null;
                try {
                    // If encryption throws, encrypt stays null and string concatenation appends
                    // "null" to the URL; the page is still loaded and the dialog shown.
                    encrypt = AESUtils.encrypt(retrieve_phone_code, "YOUR_16_BYTE_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webView.loadUrl(SLIDE_CODE + encrypt);
                dialog.show();
            } else {
                showToast("请输入正确的手机号");
            }

        } else if (view.getId() == R.id.retrieve_back) {
            finish();
        } else if (view.getId() == R.id.retrieve_show1) {
            //判断switch状态
            if (flag) {
                // While flag is true the field is masked, so this tap shows plain text with the
                // open-eye icon; the else branch masks it again.
                retrieve_show.setImageResource(R.mipmap.xianshi);
                //将数据设置为可见状态
                HideReturnsTransformationMethod method
                        = HideReturnsTransformationMethod.getInstance();
                retrievt_new_pwd.setTransformationMethod(method);
                flag = false;

            } else {
                retrieve_show.setImageResource(R.mipmap.yincang);
                //将数据设置为隐藏状态
                PasswordTransformationMethod method =
                        PasswordTransformationMethod.getInstance();
                retrievt_new_pwd.setTransformationMethod(method);
                flag = true;

            }
            //更新光标位置
            int position = retrievt_new_pwd.getText().toString().length();
            // Puts the cursor after the last character, e.g. position 10 for a 10-character entry,
            // so typing continues at the end.
            retrievt_new_pwd.setSelection(position);
        } else if (view.getId() == R.id.retrieve_show2) {
            //判断switch状态
            if (flag2) {
                // Mirrors the new-password toggle for the confirmation field, using flag2.
                retrieve_show2.setImageResource(R.mipmap.xianshi);
                //将数据设置为可见状态
                HideReturnsTransformationMethod method =
                        HideReturnsTransformationMethod.getInstance();
                retrievt_again_pwd.setTransformationMethod(method);
                flag2 = false;

            } else {
                retrieve_show2.setImageResource(R.mipmap.yincang);
                //将数据设置为隐藏状态
                PasswordTransformationMethod method =
                        PasswordTransformationMethod.getInstance();
                retrievt_again_pwd.setTransformationMethod(method);
                flag2 = true;

            }
            //更新光标位置
            int position2 = retrievt_again_pwd.getText().toString().length();
            retrievt_again_pwd.setSelection(position2);
        }
    }

    /*
       * 校验手机号长度
       * */
    public boolean isChinaPhoneLegal(String str) {
        // Returns true for any string of 10 or more characters, so "1234567890" passes and a
        // 9-character entry fails; the characters are not checked to be digits.
        if (str.length() >= 10){
            return true;
        }else {
            return false;
        }
    }


    /**
     * 判断密码的安全性
     */
    private boolean isPwdCheck(String str) {
        // Each pattern wraps a character class in .*, so matches() succeeds when at least one such
        // character appears anywhere in the string.
        Pattern pLetterU = Pattern.compile(".*[A-Z]+.*");
        Matcher mLetterU = pLetterU.matcher(str);
        Pattern pLetterL = Pattern.compile(".*[a-z]+.*");
        Matcher mLetterL = pLetterL.matcher(str);
        Pattern pNumber = Pattern.compile(".*[0-9]+.*");
        Matcher mNumber = pNumber.matcher(str);
        // The fourth class is any one character from the bracketed set.
        Pattern pSpecial = Pattern.compile(".*[\\()\uff08\uff09\u2014\u201d\u201c$&@%^*?+?=|{}?\u3010\u3011\uff1f??\uffe5!\uff01.<>/:;\uff1a\uff1b\u3001,\uff0c\u3002\\\\]+.*");//正则表达式
        Matcher mSpecial = pSpecial.matcher(str);
        // Counts how many of the four classes occur in the password.
        int count = 0;
        if (mLetterU.matches()) {
            count++;
        }
        if (mLetterL.matches()) {
            count++;
        }
        if (mNumber.matches()) {
            count++;
        }
        if (mSpecial.matches()) {
            count++;
        }
        // At least 3 of the 4 classes are required: "Abcdefg1" has upper, lower and digit for a
        // count of 3 and passes, while "abcdefg1" counts 2 and fails. The method shows its own
        // toast, so the caller only stops on false.
        if (count < 3) {
            showToast("密码必须包含大写字母/小写字母/数字/特殊字符中3种");
            return false;
        } else {
            return true;
        }
    }
}
