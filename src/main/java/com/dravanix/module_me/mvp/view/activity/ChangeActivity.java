/*
 * Single edit screen for either the display name or the email, chosen by the "title_name" intent
 * extra: the name-change title selects name mode and any other value selects email mode. init
 * fills the field from the first stored user row. The save tap sends that row's guid and the
 * trimmed input as JSON with the Bearer token. The save button stays disabled from sending until
 * onSuccess or onError re-enables it, so only one update from this screen is pending at a time.
 * Code 200 closes the screen; 212 clears the stored login and opens the login route.
 */
package com.dravanix.module_me.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.contract.ChangeContract;
import com.dravanix.module_me.mvp.model.ChangeModel;
import com.dravanix.module_me.mvp.presenter.ChangePresenter;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UpdateUserBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeActivity extends BaseActivity<ChangePresenter> implements ChangeContract.View, View.OnClickListener {

    private static final String TAG = ChangeActivity.class.getName();
    private TextView change_title;
    private TextView change_tv;
    private ImageView imageView;
    private EditText editText;
    private String title_name;
    private TextView change_bar;
    private UserDao userDao;
    /**
     * Stored user rows, read once in init. Every later use takes element 0 and checks the size
     * first.
     */
    private List<UserBean.DataDTO> query;
    private LinearLayout change_msg;

    @Override
    public int onLayout() {
        return R.layout.activity_change;
    }

    @Override
    public void init() {

        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        change_title = findViewById(R.id.change_title);
        change_tv = findViewById(R.id.change_tv);
        change_bar = findViewById(R.id.change_bar);
        change_msg = findViewById(R.id.change_msg);
        imageView = findViewById(R.id.change_back);
        editText = findViewById(R.id.change_name);


        change_msg.setOnClickListener(this);
        imageView.setOnClickListener(this);
        userDao = new UserDao(this);
        query = userDao.query();

        Intent intent = getIntent();
        // The extra must be present, because a null title_name throws on the equals call below.
        title_name = intent.getStringExtra("title_name");
        change_title.setText(title_name);

        // Name mode fills in the trimmed chName. If the name is blank it falls back to the trimmed
        // phone, so a chName of only spaces shows the stored phone instead.
        if (title_name.equals("更改名字")) {
            change_tv.setText("名字");
            if (query.size() > 0) {
                String chName = query.get(0).getChName();
                String trim = chName.trim();
                String phone = query.get(0).getPhone();
                String number = phone.trim();
                if (!trim.isEmpty()) {
                    editText.setText(trim);
                } else {
                    editText.setText(number);
                }
            }

        } else {
            change_tv.setText("邮箱");
            // Email mode hides change_bar with INVISIBLE, which keeps its space. A blank stored
            // email leaves the field empty.
            change_bar.setVisibility(View.INVISIBLE);
            if (query.size() > 0) {
                String email = query.get(0).getEmail();
                String trim = email.trim();
                if (!trim.isEmpty()) {
                    editText.setText(trim);
                }
            }
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void setDagger() {
        p = new ChangePresenter(new ChangeModel(), this);
    }

    @Override
    public void onSuccess(UpdateUserBean updateUserBean) {
        // Re-enabled first, so the button works again whatever the reply code is.
        change_msg.setEnabled(true);
        LogUtil.d(TAG, updateUserBean.toString());
        if (updateUserBean.getCode() == 200) {
            showToast(updateUserBean.getMessage());
            finish();
        }else  if (updateUserBean.getCode() == 212){
            // 212 clears UserClass and the user table, posts "remove", shows the message, blanks
            // openid, opens the login route and closes the screen.
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(updateUserBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        }else {
            showToast(updateUserBean.getMessage());
        }
    }

    @Override
    public void onError(String msg) {
        // After a network failure the button is re-enabled so the user can retry, and the raw
        // message is only logged.
        change_msg.setEnabled(true);
        showToast("网络开小差了!");
        LogUtil.d(TAG, msg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.change_back) {
            finish();
        } else if (view.getId() == R.id.change_msg) {
            String trim = editText.getText().toString().trim();
            // Input that is only whitespace counts as empty after trim. Having no stored user also
            // blocks the save, with the same toast.
            if (!trim.isEmpty() && query.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                if (title_name.equals("更改名字")) {
                    try {
                        jsonObject.put("guid", query.get(0).getGuid());
                        jsonObject.put("chName", trim);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        String userToken = UserClass.getInstance().getUserToken(this);
                        showDialog();
                        p.update("Bearer " + userToken, body);
                        // Disabled after the request is issued; onSuccess and onError turn it back
                        // on.
                        change_msg.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Email mode checks the input with isEmail before building the body, while
                        // name mode accepts any non-empty text.
                        boolean email = isEmail(trim);
                        if (email) {
                            jsonObject.put("guid", query.get(0).getGuid());
                            jsonObject.put("email", trim);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                            String userToken = UserClass.getInstance().getUserToken(this);
                            showDialog();
                            p.update("Bearer " + userToken, body);
                            change_msg.setEnabled(false);
                        } else {
                            showToast("邮箱格式不正确");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
               showToast("不能为空");
            }
        }
    }

    public boolean isEmail(String string) {
        String regEx1 = "^([a-zA-Z0-9_\\-\\.\\+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern p;
        Matcher m;
        p = Pattern.compile(regEx1);
        m = p.matcher(string);
        if (m.matches())
            return true;
        else
            return false;
    }
}
