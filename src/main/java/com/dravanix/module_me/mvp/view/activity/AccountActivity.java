/*
 * Screen that takes a phone number and a verification code, sends them to the presenter and acts
 * on the server's reply. Tapping the code button requests a code and posts a message to the
 * handler. The handler starts a 60-second countdown that keeps the button disabled and shows the
 * seconds left. Replies arrive in onAccount. Codes 200 and 212 both wipe the stored user and close
 * the screen, and 212 also opens the login route.
 */
package com.dravanix.module_me.mvp.view.activity;

import android.annotation.SuppressLint;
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
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.contract.AccountContract;
import com.dravanix.module_me.mvp.model.AccountModel;
import com.dravanix.module_me.mvp.presenter.AccountPresenter;
import com.dravanix.user.bean.AccountBean;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends BaseActivity<AccountPresenter> implements AccountContract.View, View.OnClickListener {

    private static final String TAG = AccountActivity.class.getName();
    private Button account_ation;
    private TextView account_phone_code;
    private EditText account_number;
    private EditText account_code;
    private UserDao userDao;
    /**
     * Seconds shown on the code button. onTick displays it, then lowers it by one and stops at 0.
     * onFinish puts it back to 60 for the next countdown.
     */
    private int millisUntil = 60;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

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
        // The click handlers call p, so the presenter must be created here before any tap is
        // handled.
        p = new AccountPresenter(new AccountModel(), this);
    }

    @Override
    public void onAccount(AccountBean accountBean) {
        LogUtil.d(TAG, accountBean.toString());
        // 200 clears the stored login (UserClass and the user table) and posts three EventBus
        // messages, "item", "remove" and "main", before the screen closes.
        if (accountBean.getCode() == 200) {
            showToast(accountBean.getMessage());
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("item"));
            EventBus.getDefault().post(new MessageWrap("remove"));
            EventBus.getDefault().post(new MessageWrap("main"));
            finish();
        }else if (accountBean.getCode() == 212){
            // 212 also clears the stored login, but it posts only "remove", blanks the shared
            // openid and opens the login route before closing.
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(accountBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        }else {
            // Any other code keeps the stored login and only shows the server's message.
            showToast(accountBean.getMessage());
        }
    }

    @Override
    public void onCode(CodeBean codeBean) {
        LogUtil.d(TAG, codeBean.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching this screen's views
        // after it is destroyed. The timer is null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_phone_code) {
            String s = account_number.getText().toString();
            // Only the length of the input is checked, as isChinaPhoneLegal shows.
            if (isChinaPhoneLegal (s)){
                // The number is sent with a fixed path suffix appended. The button stays disabled
                // and grey until the countdown's onFinish restores it.
                p.getCode(s + "/347713");
                account_phone_code.setEnabled(false);
                account_phone_code.setTextColor(Color.GRAY);
                Message msg = new Message();
                // handleMessage acts only on what == 2, and the countdown is started there.
                msg.what = 2;
                handler.sendMessage(msg);
            } else {
                showToast("请输入正确的手机号");
            }
        } else if (view.getId() == R.id.account_ation) {
            String number = account_number.getText().toString();
            String s = account_code.getText().toString();
            // An invalid number stops here with a toast, before the empty check below is reached.
            if (isChinaPhoneLegal (number)){

            } else {
                showToast("请输入正确的手机号");
                return;
            }
            if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(s)) {
                // The body holds the fields phone and code. The stored token is passed as a Bearer
                // value.
                HashMap<String ,String> map = new HashMap<>();
                map.put("phone",number);
                map.put("code",s);
                String userToken = UserClass.getInstance().getUserToken(this);
                p.getAccount("Bearer "+userToken,map);
            }else {
                showToast("不能为空");
            }
        }else if (view.getId() == R.id.account_back)    {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Each message with what 2 builds and starts a new 60 s timer that ticks every 1000
            // ms. The field then points to the newest timer.
            if (msg.what == 2) {

                countDownTimer = new CountDownTimer(60 * 1000L, 1000) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTick(long l) {

                        // Trace: the first tick shows "60s" and the counter drops to 59, and the
                        // next tick shows "59s". Once the counter reaches 0 it stays at 0.
                        account_phone_code.setText(millisUntil + "s后重新发送");
                        if (millisUntil != 0) {
                            millisUntil--;
                        }
                    }

                    @Override
                    public void onFinish() {
                        account_phone_code.setText("获取验证码");
                        account_phone_code.setEnabled(true);
                        account_phone_code.setTextColor(Color.RED);
                        // Reset so that the next request's countdown starts again from 60.
                        millisUntil = 60;
                    }
                }.start();
            }
        }
    };

    /**
     * Returns false only when the string has fewer than 10 characters, and any 10 or more
     * characters pass, digits or not. For example, "123456789" (9 characters) fails and
     * "abcdefghij" (10 characters) passes.
     */
    public boolean isChinaPhoneLegal(String str)  {
        if (str.length()<10){

            return false;
        }
        return  true;


    }

}
