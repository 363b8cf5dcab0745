/*
 * Lets a logged-in user set a new password using two entry fields, each with an eye icon that
 * switches its text between masked and plain, plus a back button and a submit button. On submit,
 * onClick checks the two fields and hashes the password with the login name from the local user
 * table as salt. It then sends the hash, the user's guid and a bearer token through PwdPresenter.
 * The presenter answers through onSuccess or onError, and both re-enable the submit button that
 * onClick disabled, so it stays disabled while a request is pending.
 */
package com.dravanix.module_me.mvp.view.activity;

import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.contract.PwdContract;
import com.dravanix.module_me.mvp.model.PwdModel;
import com.dravanix.module_me.mvp.presenter.PwdPresenter;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UpdateUserBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.apache.shiro.util.ByteSource;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PwdActivity extends BaseActivity<PwdPresenter> implements PwdContract.View, View.OnClickListener {

    private ImageView pwd_back;
    private EditText set_up_pwd;
    private EditText set_up_again_pwd;
    private LinearLayout set_up_submit;
    private ImageView imageView;
    /**
     * True while the first password field is masked; each tap on its eye icon flips it.
     */
    private boolean flag = true;
    private ImageView imageView2;
    /**
     * Same as flag, but for the confirmation field and its eye icon.
     */
    private boolean flag2 = true;
    /**
     * Created in initData; on submit it supplies the stored user's login name and guid, and on
     * result code 212 its rows are deleted.
     */
    private UserDao userDao;
    private static final String TAG = PwdActivity.class.getName();

    @Override
    public int onLayout() {
        return R.layout.activity_pwd;
    }

    @Override
    public void init() {
        // Binds the widgets and registers this activity as the click listener for both eye icons,
        // submit and back; onClick tells them apart by view id.
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(PwdActivity.this, Color.WHITE);
        //找到控件
        set_up_pwd = findViewById(R.id.set_up_pwd);
        set_up_again_pwd = findViewById(R.id.set_up_again_pwd);
        set_up_submit = findViewById(R.id.set_up_submit);
        imageView = findViewById(R.id.pwd_show1);
        imageView2 = findViewById(R.id.pwd_show2);
        pwd_back = findViewById(R.id.pwd_back);
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        set_up_submit.setOnClickListener(this);
        pwd_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userDao = new UserDao(PwdActivity.this);
    }

    @Override
    public void setDagger() {
        // Builds the presenter that onClick calls through p and that reports back through
        // onSuccess or onError.
        p=new PwdPresenter(new PwdModel(),this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.set_up_submit){
            String setUpPwd = set_up_pwd.getText().toString().trim();
            String setUpAgainPwd = set_up_again_pwd.getText().toString().trim();
            // A field that is empty after trimming shows a toast, so the checks below only see two
            // non-empty strings.
            if (!setUpPwd.isEmpty() && !setUpAgainPwd.isEmpty() ){
                if (setUpPwd.equals(setUpAgainPwd)) {
                    // With both strings non-empty and equal, this rejects lengths 1 to 5 and
                    // anything over 12: "abc12" (5) and a 13-character entry fail, while 6 to 12
                    // characters pass.
                    if (setUpPwd.length()>0 && setUpPwd.length()<6  ||  setUpPwd.length()>12){
                        showToast("密码长度必须为6~12位");
                        return;
                    }
                    // Uses the first stored user row for both the salt and the guid; an empty
                    // table makes get(0) throw.
                    List<UserBean.DataDTO> query = userDao.query();
                    //获得用户的loginName 将loginName盐值处理
                    String loginName = query.get(0).getLoginName().trim();
                    //获得处理后的密码
                    String newPwd = new Md5Hash(setUpAgainPwd, ByteSource.Util.bytes(loginName), 2).toHex();
                    // newPwd is the hex MD5 digest of the password, salted with the trimmed login
                    // name and hashed with 2 iterations, so the body carries only this
                    // 32-character digest and the guid.
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("guid",query.get(0).getGuid());
                        jsonObject.put("password",newPwd);
                        showDialog();
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        // The token gets a "Bearer " prefix; if a JSON put throws before this
                        // point, no request is sent and the button stays enabled.
                        p.update("Bearer " + UserClass.getInstance().getUserToken(this),body);
                        set_up_submit.setEnabled(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("密码不一致");
                }
            }else {
                showToast("不能为空");
            }
        }else if (view.getId()==R.id.pwd_show1){
            //判断switch状态
            if (flag) {
                //给光眼设置
                imageView.setImageResource(R.mipmap.xianshi);
                //将数据设置为可见状态
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                // While flag is true the field is masked, so this tap shows the plain text and the
                // open-eye icon; the else branch restores masking.
                set_up_pwd.setTransformationMethod(method);
                //更换switch 状态
                flag = false;
            } else {
                imageView.setImageResource(R.mipmap.yincang);
                //将数据设置为隐藏状态
                PasswordTransformationMethod method =
                        PasswordTransformationMethod.getInstance();
                set_up_pwd.setTransformationMethod(method);
                flag = true;
            }
            //更新光标位置
            int position = set_up_pwd.getText().toString().length();
            // Puts the cursor after the last character, e.g. position 8 for an 8-character entry,
            // so typing continues at the end after the transformation change.
            set_up_pwd.setSelection(position);
        }else if (view.getId()==R.id.pwd_show2){
            //判断switch状态
            if (flag2) {
                imageView2.setImageResource(R.mipmap.xianshi);
                //将数据设置为可见状态
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                // Mirrors the first field's toggle for the confirmation field, using flag2 and
                // imageView2.
                set_up_again_pwd.setTransformationMethod(method);
                flag2 = false;
            } else {
                imageView2.setImageResource(R.mipmap.yincang);
                //将数据设置为隐藏状态
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                set_up_again_pwd.setTransformationMethod(method);
                flag2 = true;
            }
            //更新光标位置
            int position2 = set_up_again_pwd.getText().toString().length();
            set_up_again_pwd.setSelection(position2);
        }else if (view.getId()==R.id.pwd_back){
            finish();
        }
    }

    @Override
    public void onSuccess(UpdateUserBean updateUserBean) {
        // Re-enabled first so every result code lets the user submit again.
        set_up_submit.setEnabled(true);
        LogUtil.d(TAG,updateUserBean.toString());
        // Code 200 shows the server's message and closes the screen.
        if (updateUserBean.getCode() == 200) {
            showToast(updateUserBean.getMessage());
            finish();
        }else if(updateUserBean.getCode() == 212){
            // For code 212 it clears the stored session and local user rows, posts a "remove"
            // MessageWrap on EventBus, resets openid and opens the login route before closing; any
            // other code only shows the server message.
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(updateUserBean.getMessage());
            Contanst.getInstance().openid="";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        }else {
            showToast(updateUserBean.getMessage());
        }
    }

    @Override
    public void onError(String s) {
        // Every error re-enables submit and shows one generic toast; s is not used.
        set_up_submit.setEnabled(true);
        showToast("网络开小差了!");
    }
}
