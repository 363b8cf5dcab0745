/*
 * Lets a signed-in user submit a phone number and verification code through the presenter. Tapping
 * the code link validates the number, asks the presenter for a code and starts a sixty-second
 * resend countdown through handler. The submit button validates again and sends the phone and code
 * with the bearer token. onAccount reacts to the reply: 200 clears stored session data, posts
 * EventBus messages and closes; 212 also clears data and routes to login.
 */
package com.tordator.module_me.mvp.view.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tordator.lib_core.mvp.view.activity.BaseActivity;
import com.tordator.module_me.R;
import com.tordator.module_me.contract.AccountContract;
import com.tordator.module_me.mvp.model.AccountModel;
import com.tordator.module_me.mvp.presenter.AccountPresenter;
import com.tordator.user.bean.AccountBean;
import com.tordator.user.bean.CodeBean;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.contanst.Contanst;
import com.tordator.user.db.UserDao;
import com.tordator.user.sp.UserClass;
import com.tordator.user.util.LogUtil;
import com.tordator.user.util.StatusbarUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends BaseActivity<AccountPresenter> implements AccountContract.View, View.OnClickListener {

    private static final String TAG = AccountActivity.class.getName();
    private TextView account_phone_code;
    private EditText account_number, account_code;
    private Button account_ation;
    /**
     * Seconds shown in the countdown label. Each tick decrements it, and it is reset to 60 when
     * the timer finishes.
     */
    private int millisUntil = 60;
    private UserDao userDao;
    private CountDownTimer countDownTimer;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // 60000 ms with 1000 ms ticks gives about sixty ticks. The label shows millisUntil
                // before it is decremented, so it reads 60s, 59s and so on, and the counter never
                // drops below 0.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        account_phone_code.setText(millisUntil + "s后重新发送");
                        if (millisUntil != 0)
                            millisUntil--;
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the link that onClick disabled and restores the counter for
                        // the next request.
                        account_phone_code.setText("获取验证码");
                        account_phone_code.setEnabled(true);
                        account_phone_code.setTextColor(Color.RED);
                        millisUntil = 60;
                    }
                }.start();
            }
        }
    };

    @Override
    public int onLayout() {
        return R.layout.activity_account;
    }

    @Override
    public void init() {
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        account_ation = findViewById(R.id.account_ation);
        account_phone_code = findViewById(R.id.account_phone_code);
        account_number = findViewById(R.id.account_number);
        account_code = findViewById(R.id.account_code);
        userDao = new UserDao(this);
        account_phone_code.setOnClickListener(this);
        account_ation.setOnClickListener(this);
        findViewById(R.id.account_back).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setDagger() {
        p = new AccountPresenter(new AccountModel(), this);
    }

    @Override
    public void onAccount(AccountBean msg) {
        LogUtil.d(TAG, msg.toString());
        // On 200: toast, clear the session and local row, post item, remove and main, then close.
        // On 212: also clear openid and open the login route. Any other code only shows the server
        // message.
        if (msg.getCode() == 200) {
            showToast(msg.getMessage());
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("item"));
            EventBus.getDefault().post(new MessageWrap("remove"));
            EventBus.getDefault().post(new MessageWrap("main"));
            finish();
        } else if (msg.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(msg.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        } else {
            showToast(msg.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the label after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onError(String errpr) {
        // Errors and code replies are only logged. The resend countdown keeps running either way.
        LogUtil.d(TAG, errpr);

    }

    @Override
    public void onCode(CodeBean code) {
        LogUtil.d(TAG, code.toString());

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_phone_code) {
            String loginName = account_number.getText().toString();
            if (isChinaPhoneLegal(loginName)) {
                // The number is sent with a fixed path suffix. The link is disabled and greyed
                // until the countdown's onFinish restores it.
                p.getCode(loginName + "/347713");
                account_phone_code.setEnabled(false);
                account_phone_code.setTextColor(Color.GRAY);
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                showToast("请输入正确的手机号");
            }
        } else if (view.getId() == R.id.account_ation) {
            String loginName = account_number.getText().toString();
            String code = account_code.getText().toString();
            if (isChinaPhoneLegal(loginName)) {
                // The phone check already rejects empty input, so this branch only catches an
                // empty code.
                if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(code)) {
                    showToast("不能为空");

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", loginName);
                    map.put("code", code);
                    String userToken = UserClass.getInstance().getUserToken(this);
                    p.getAccount("Bearer " + userToken, map);
                }
            } else {
                showToast("请输入正确的手机号");
            }
        } else if (view.getId() == R.id.account_back) {
            finish();
        }


    }

    public boolean isChinaPhoneLegal(String str) {
        // Matches exactly 11 digits that start with one of the listed prefixes. For example,
        // 13812345678 matches (prefix 138, then eight digits), while 12012345678 fails because no
        // alternative starts with 12.
        String regExp = "^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
