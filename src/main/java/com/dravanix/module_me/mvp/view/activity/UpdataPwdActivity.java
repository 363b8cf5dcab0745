/*
 * Lets a user change their password, with an eye icon beside each of three fields to show or hide
 * its text. init binds the back, submit and three eye views to onClick. On submit, onClick checks
 * the fields, hashes the old and new passwords with the stored user's phone, and passes a JSON
 * body and bearer token to the presenter built in setDagger. The presenter answers through
 * onSuccess or onError; both re-enable the submit button that onClick disables. Three boolean
 * fields record which fields show plain text, and code 212 clears the local session and opens the
 * login route.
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
import com.dravanix.module_me.contract.UpdateContract;
import com.dravanix.module_me.mvp.model.UpdateModel;
import com.dravanix.module_me.mvp.presenter.UpdatePresenter;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UpdatePwdBean;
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

public class UpdataPwdActivity extends BaseActivity<UpdatePresenter> implements UpdateContract.View,View.OnClickListener{
    private static final String TAG=UpdataPwdActivity.class.getName();
    private LinearLayout update_submit;
    private EditText update_pwd,update_new_pwd,update_again_pwd;
    private ImageView imageView,update_show1,update_show2,update_show3;
    private UserDao userDao;
    /**
     * Each flag pairs with one field and its eye icon: true means the next tap shows plain text,
     * false means the next tap masks the text again.
     */
    private boolean flag=true;
    private boolean flag2=true;
    private boolean flag3=true;

    @Override
    public int onLayout() {
        return R.layout.activity_updata_pwd;
    }

    @Override
    public void init() {
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this,Color.WHITE);
        update_submit=findViewById(R.id.update_submit);
        update_submit.setOnClickListener(this);
        update_pwd=findViewById(R.id.update_pwd);
        update_new_pwd=findViewById(R.id.update_new_pwd);
        update_again_pwd=findViewById(R.id.update_again_pwd);
        imageView=findViewById(R.id.update_back);
        update_show1=findViewById(R.id.update_show1);
        update_show2=findViewById(R.id.update_show2);
        update_show3=findViewById(R.id.update_show3);
        imageView.setOnClickListener(this);
        update_show1.setOnClickListener(this);
        update_show2.setOnClickListener(this);
        update_show3.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void setDagger() {
        // p is the presenter field that onClick uses for updatePwd; it is built with a new model
        // and this activity as the view that receives the callbacks.
        p=new UpdatePresenter(new UpdateModel(),this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.update_back){
            finish();
        }else if(v.getId()==R.id.update_submit){
            String pwd,newPwd,after_pwd;
            pwd=update_pwd.getText().toString().trim();
            newPwd=update_new_pwd.getText().toString().trim();
            after_pwd=update_again_pwd.getText().toString().trim();
            // The values are trimmed, so a field holding only spaces counts as empty; the checks
            // run in order and stop at the first failing one with a toast.
            if(pwd.isEmpty()||newPwd.isEmpty()||after_pwd.isEmpty()){
                showToast("不能为空");
               return;
            }
            // Both bounds are inclusive, so 6 and 20 characters pass while 5 and 21 fail; the old
            // password has no length check.
            if (newPwd.length() < 6||newPwd.length()>20) {
                showToast("密码长度不能小于6位，不能超过20位");
               return;
            }
            if (after_pwd.length() < 6||after_pwd.length()>20) {
                showToast("密码长度不能小于6位，不能超过20位");
                return;
            }
            // The comparison runs on trimmed text, so "abc123 " and "abc123" count as the same
            // password.
            if(pwd.equals(newPwd)){
                showToast("旧密码不能和新密码一致");
                return;
            }
            if(!newPwd.equals(after_pwd)){
                showToast("两次密码不一致");
              return;
            }
            // The dao is kept in a field because the 212 branch of onSuccess deletes its stored
            // rows.
            userDao=new UserDao(this);
            List<UserBean.DataDTO> list=userDao.query();
            String token=UserClass.getInstance().getUserToken(this);
            // With no stored user or an empty token, nothing is sent and no toast is shown, and
            // the submit button stays enabled.
            if(list.size()>0&&!token.equals("")){
                // Passwords are hashed with the user's phone number as salt before sending
                String old_pwd = new Md5Hash(pwd, ByteSource.Util.bytes(list.get(0).getPhone()), 2).toHex();
                // after_pwd equals newPwd after the earlier check; both hashes use two iterations
                // and the same phone salt, and each is sent as a hex string.
                String new_pwd = new Md5Hash(after_pwd, ByteSource.Util.bytes(list.get(0).getPhone()), 2).toHex();
                showDialog();
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("oldPassword",old_pwd);
                    jsonObject.put("newPassword",new_pwd);
                    // The JSON text goes out as the request body with an application/json media
                    // type.
                    RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
                    p.updatePwd("Bearer "+token,body);
                    // The button is disabled only after the request is dispatched, which blocks
                    // repeat submits until onSuccess or onError runs; if a JSONException is
                    // thrown, the button stays enabled.
                    update_submit.setEnabled(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(v.getId()==R.id.update_show1){
            if(flag){
                update_show1.setImageResource(R.mipmap.xianshi);
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                update_pwd.setTransformationMethod(method);
                flag=false;
            }else {
                update_show1.setImageResource(R.mipmap.yincang);
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                update_pwd.setTransformationMethod(method);
                flag=true;
            }
            // Changing the transformation method is followed by moving the caret to the end, so a
            // 7-character entry gets selection 7.
            int length=update_pwd.getText().toString().length();
            update_pwd.setSelection(length);
        }else if(v.getId()==R.id.update_show2){
            // Same toggle as the first field, applied to the new-password field with flag2.
            if(flag2){
                update_show2.setImageResource(R.mipmap.xianshi);
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                update_new_pwd.setTransformationMethod(method);
                flag2=false;
            }else {
                update_show2.setImageResource(R.mipmap.yincang);
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                update_new_pwd.setTransformationMethod(method);
                flag2=true;
            }
            int length=update_new_pwd.getText().toString().length();
            update_new_pwd.setSelection(length);
        }else if(v.getId()==R.id.update_show3){
            // Same toggle again, for the confirmation field with flag3.
            if(flag3){
                update_show3.setImageResource(R.mipmap.xianshi);
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                update_again_pwd.setTransformationMethod(method);
                flag3=false;
            }else {
                update_show3.setImageResource(R.mipmap.yincang);
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                update_again_pwd.setTransformationMethod(method);
                flag3=true;
            }
            int length=update_again_pwd.getText().toString().length();
            update_again_pwd.setSelection(length);
        }
    }

    @Override
    public void onSuccess(UpdatePwdBean bean) {
        // The button is re-enabled before the result is checked, so a null bean still leaves it
        // usable.
        update_submit.setEnabled(true);
        if(bean!=null){
            LogUtil.d(TAG,bean.toString());
            if(bean.getCode()==200){
                showToast(bean.getMessage());
                finish();
            }else if(bean.getCode()==212){
                UserClass.getInstance().clear();
                userDao.delete();
                EventBus.getDefault().post(new MessageWrap("remove"));
                showToast(bean.getMessage());
                Contanst.getInstance().openid="";
                ARouter.getInstance().build("/app/LoginActivity").navigation();
                finish();
            }else {
                showToast(bean.getMessage());
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // A failed request shows a fixed network toast instead of errorMessage.
        update_submit.setEnabled(true);
        showToast("网络开小差了!");
    }
}
