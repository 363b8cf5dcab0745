/*
 * Shows and edits the signed-in user's profile. initData fills the views from the cached row in
 * UserDao, and onResume asks the presenter for fresh data, which arrives in getUserInfo and
 * replaces the stored row. Logout goes through the presenter and returns in onSuccess, which
 * clears stored session state and posts EventBus messages before closing. A new avatar is picked
 * from a popup, which leads to a permission request, then the camera or album, then
 * onActivityResult. uploadMultiFile then posts the file with OkHttp and routes its outcome through
 * handler to the main thread. The notification switch is saved and starts or stops push.
 */
package com.dravanix.module_me.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.CancellationActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.contract.AuthenicationContract;
import com.dravanix.module_me.mvp.model.AuthenicationModel;
import com.dravanix.module_me.mvp.presenter.AuthenicationPresenter;
import com.dravanix.user.bean.LogoutBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.FileUtil;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.PhotoUtil;
import com.dravanix.user.util.PopupWindowUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity<AuthenicationPresenter> implements AuthenicationContract.View, View.OnClickListener {

    private static final String TAG = AuthenticationActivity.class.getName();
    private ImageView user_imgs, authen_back;
    private RelativeLayout authen_head, authen_quit, authen_updata, user_cancellation, authen_img, update_name, update_email;
    /**
     * Rows read from the local user store. Only index 0 is ever read.
     */
    private List<UserBean.DataDTO> query;
    private UserDao userDao;
    private String phone;
    private TextView user_names,
            user_phone, user_email, user_code, updata_name, user_park, user_enterprise;
    private PopupWindowUtil windowUtil;
    private Switch aSwitch;
    /**
     * Copied from the stored row in initData only. getUserInfo updates the views but not these
     * fields.
     */
    private String chName, email, address, itemName, shName;


    @Override
    public int onLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void init() {
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        user_imgs = findViewById(R.id.user_imgs);
        authen_head = findViewById(R.id.authen_head);
        authen_back = findViewById(R.id.authen_back);
        authen_quit = findViewById(R.id.authen_quit);
        authen_updata = findViewById(R.id.authen_updata);
        authen_img = findViewById(R.id.authen_img);
        user_names = findViewById(R.id.user_names);
        user_phone = findViewById(R.id.user_phone);
        user_email = findViewById(R.id.user_email);
        user_code = findViewById(R.id.user_code);
        updata_name = findViewById(R.id.updata_name);
        user_park = findViewById(R.id.user_park);
        user_enterprise = findViewById(R.id.user_enterprise);
        update_name = findViewById(R.id.update_name);
        update_email = findViewById(R.id.update_email);
        aSwitch = findViewById(R.id.about_sw);
        user_cancellation = findViewById(R.id.user_cancellation);
        user_cancellation.setOnClickListener(this);
        authen_img.setOnClickListener(this);
        update_name.setOnClickListener(this);
        update_email.setOnClickListener(this);
        aSwitch.setOnClickListener(this);
        authen_quit.setOnClickListener(this);
        authen_back.setOnClickListener(this);
        authen_updata.setOnClickListener(this);
        // The photo-chooser popup is created once here and reused on every tap of authen_img.
        // popupWindow() binds its buttons each time.
        windowUtil = new PopupWindowUtil(this);
        windowUtil.setLayout(R.layout.photo_layout, this);
        // The switch starts from UserClass, the same store that onClick's about_sw branch writes
        // through setSwitch.
        aSwitch.setChecked(UserClass.getInstance().getSwitch(this));


    }

    @Override
    public void initData() {
        // Fills the screen at once from the cache, before the onResume refresh. With an empty
        // store, the views keep their layout defaults.
        userDao = new UserDao(this);
        query = userDao.query();
        LogUtil.d(TAG, query.toString());
        if (query.size() > 0) {
            // An empty stored password selects the set-password label; anything else selects the
            // change-password label. onClick compares against this exact text to pick the next
            // screen.
            if (query.get(0).getPassword().equals("")) {
                updata_name.setText("设置密码");
            } else {
                updata_name.setText("修改密码");
            }
            chName = query.get(0).getChName();
            phone = query.get(0).getPhone();
            email = query.get(0).getEmail();
            address = query.get(0).getAddress();
            itemName = query.get(0).getItemName();
            shName = query.get(0).getShName();
            // When chName is empty or null, phone is shown as the display name.
            if (!TextUtils.isEmpty(chName)) {
                user_names.setText(chName);
            } else {
                user_names.setText(phone);

            }
            user_phone.setText(phone);
            user_email.setText(email);
            user_code.setText(address);
            user_park.setText(itemName);
            user_enterprise.setText(shName);
            String img = UserClass.getInstance().getImg(this);
            String fileUrl = query.get(0).getFileUrl();
            // Avatar priority: first a non-blank server fileUrl joined to the portal base, then
            // the image string from UserClass, then the bundled R.mipmap.user.
            fileUrl = fileUrl.trim();
            if (!fileUrl.equals("")) {
                if (!TextUtils.isEmpty(fileUrl)) {
                    GlideUtil.getInstance().setMeImg(user_imgs, "https://portal.example/app" + fileUrl);
                }
            } else {
                if (!img.equals("")) {
                    GlideUtil.getInstance().setMeImg(user_imgs, img);
                    LogUtil.d(TAG, "" + img);
                    LogUtil.d(TAG, "" + fileUrl);
                } else {
                    GlideUtil.getInstance().setGlide(user_imgs, R.mipmap.user);
                    LogUtil.d(TAG, "" + img);
                    LogUtil.d(TAG, "" + fileUrl);
                }
            }
        }
    }

    @Override
    public void setDagger() {
        // The presenter stored in p is what onResume, onClick and the view callbacks below call
        // into.
        p = new AuthenicationPresenter(new AuthenicationModel(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again each time the screen returns to the foreground, but only
        // while UserClass reports success. The reply lands in getUserInfo.
        if (UserClass.getInstance().getSuccess(this)) {
            String userToken = UserClass.getInstance().getUserToken(this);
            p.getUserInfo("Bearer " + userToken);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.authen_back) {
            finish();
        } else if (view.getId() == R.id.authen_quit) {
            // The progress dialog shown here is hidden in onSuccess or onError.
            showDialog();
            String userToken = UserClass.getInstance().getUserToken(this);
            // The push registration ID is sent along with the bearer token. The LogoutBean reply
            // comes back through onSuccess.
            p.getlogout("Bearer " + userToken, Contanst.getInstance().registrationID);


        } else if (view.getId() == R.id.authen_updata) {
            // This depends on the label set by initData or getUserInfo. The set-password text
            // opens PwdActivity, and any other text opens UpdataPwdActivity.
            if (updata_name.getText().equals("设置密码")) {
                startActivity(new Intent(this, PwdActivity.class));
            } else {
                startActivity(new Intent(this, UpdataPwdActivity.class));
            }
        } else if (view.getId() == R.id.authen_img) {
            popupWindow();
        } else if (view.getId() == R.id.update_name) {
            Intent intent = new Intent(this, ChangeActivity.class);
            // The name and email branches differ only in the title_name extra passed to
            // ChangeActivity.
            intent.putExtra("title_name", "更改名字");


            startActivity(intent);
        } else if (view.getId() == R.id.update_email) {
            Intent intent = new Intent(this, ChangeActivity.class);
            intent.putExtra("title_name", "更改邮箱");
            startActivity(intent);
        } else if (view.getId() == R.id.about_sw) {
            // The new checked state is saved first, then push is resumed or stopped to match it.
            UserClass.getInstance().setSwitch(this, aSwitch.isChecked());
            if (aSwitch.isChecked()) {
                JPushInterface.resumePush(this);
            } else {
                JPushInterface.stopPush(this);

            }
        } else if (view.getId() == R.id.user_cancellation) {
            startActivity(new Intent(this, CancellationActivity.class));
        }

    }

    @Override
    public void onSuccess(LogoutBean logoutBean) {
        hideDialog();
        LogUtil.d(TAG, logoutBean.toString());
        // Only code 205 counts as a completed logout. Any other code just hides the dialog and
        // logs the bean.
        if (logoutBean.getCode() == 205) {
            // Clears the session store, the local row and openid, and posts three messages. The
            // finish() override then posts one more remove message.
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("item"));
            EventBus.getDefault().post(new MessageWrap("remove"));
            EventBus.getDefault().post(new MessageWrap("delete"));
            Contanst.getInstance().openid = "";
            showToast(logoutBean.getMessage());
            finish();


        }

    }

    @SuppressLint("LongLogTag")
    @Override
    public void getUserInfo(UserBean userBean) {
        LogUtil.d(TAG, userBean.toString());
        // Code 200 refreshes the store and the views. Code 212 clears the session and opens
        // /app/LoginActivity. Any other code is only logged.
        if (userBean.getCode() == 200) {
            UserBean.DataDTO data = userBean.getData();
            if (!TextUtils.isEmpty(data.getChName().trim())) {
                user_names.setText(userBean.getData().getChName());
            } else {
                user_names.setText(userBean.getData().getLoginName());
            }
            // The stored row is replaced by the reply's data before re-querying, so later initData
            // calls start from these values.
            userDao.delete();
            userDao.insert(data);
            query = userDao.query();
            String img = UserClass.getInstance().getImg(this);
            String fileUrl = userBean.getData().getFileUrl();
            img = img.trim();
            fileUrl = fileUrl.trim();
            LogUtil.d(TAG, "" + img);
            LogUtil.d(TAG, "" + fileUrl);
            // Same label rule as initData; onClick depends on this exact text. The stored row
            // keeps no password, so the reply decides.
            if (data.getPassword().equals("")) {
                updata_name.setText("设置密码");
            } else {
                updata_name.setText("修改密码");
            }
            // Same avatar priority as initData. Here the default image is set directly on the view
            // instead of through GlideUtil.
            if (!fileUrl.equals("")) {
                GlideUtil.getInstance().setMeImg(user_imgs, "https://portal.example/app" + fileUrl);

            } else {
                if (!TextUtils.isEmpty(img)) {
                    GlideUtil.getInstance().setMeImg(user_imgs, img);


                } else {
                    user_imgs.setImageResource(R.mipmap.user);
                }
            }

            LogUtil.d(TAG, query.toString());
        } else if (userBean.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(userBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        }
    }

    /**
     * Every close posts a remove message here, including the back button, logout and the 212
     * branch.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new MessageWrap("remove"));
        super.finish();
    }

    @Override
    public void onError(String error) {
        // Hides the dialog from the logout click. The user sees only a generic toast, and the raw
        // error goes to the log.
        hideDialog();
        showToast("网络开小差了!");
        if (error != null) {
            LogUtil.d(TAG, error);
        }

    }


    /**
     * 弹出选择头像框
     */
    private void popupWindow() {

        // On API 23 and above, a tap only requests permissions. onRequestPermissionsResult then
        // opens the album for 101 or the camera for 100 and hides the popup.
        TextView popview1 = windowUtil.findViewById(com.dravanix.user.R.id.photo_Album);
        popview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // 系统相册
                    PhotoUtil.getInstance().getAlbum(AuthenticationActivity.this);
                    windowUtil.hide();
                }
            }
        });

        TextView popview2 = windowUtil.findViewById(com.dravanix.user.R.id.photo_picture);

        popview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    // 系统相机
                    PhotoUtil.getInstance().openCamera(AuthenticationActivity.this);
                    windowUtil.hide();
                }
            }
        });


        TextView popview3 = windowUtil.findViewById(com.dravanix.user.R.id.photo_cancel);

        popview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                windowUtil.hide();
            }
        });

        // Dismissing the popup in any way, including a tap outside it, runs
        // windowUtil.onDismiss().
        windowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowUtil.onDismiss();
            }
        });
        // The popup is anchored to the authen_updata row.
        windowUtil.show(authen_updata);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String userToken = UserClass.getInstance().getUserToken(this);
        // A cancelled pick returns here, so no dialog is shown and nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path;

        switch (requestCode) {
            // Request code 1 reads the picked Uri from data and uploads only when it resolves to a
            // file path.
            case 1:
                FileUtil mFileUtils = FileUtil.getInstance();
                Uri uri = data.getData();
                path = mFileUtils.getRealPathFromUri(this, uri);
                if (path != null) {
                    uploadMultiFile(path, userToken);
                }
                break;
            // Code 2 uses the camera Uri PhotoUtil kept when data is null, and the Uri inside data
            // otherwise.
            case 2:
                if (data != null) {
                    // 部分手机可以直接返回数据
                    Uri mUri = data.getData();
                    String path2 = FileUtil.getInstance().getRealPathFromUri(this, mUri);
                    if (path2 != null) {
                        uploadMultiFile(path2, userToken);
                    }

                } else {
                    // 部分手机返回Uri
                    String path3 = FileUtil.getInstance().getRealPathFromUri(this, PhotoUtil.getInstance().mCameraUri);
                    uploadMultiFile(path3, userToken);
                }
                break;

        }

    }

    /**
     * 上传头像
     */
    @SuppressLint("LongLogTag")
    public void uploadMultiFile(String path, String TOKEN) {
        // Shows the dialog that handler hides when the upload ends. It also previews the chosen
        // file in the avatar view before the server answers.
        showDialog();
        File file = new File(path);

        GlideUtil.getInstance().filletGlide(user_imgs, file);
        // The file is sent as one multipart field named files, typed image/png. It is posted to
        // the upload path resolved against the Retrofit base URL, with height=240 as a query
        // parameter.
        RequestBody req = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody mb = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("files", file.getName(), req)
                .build();
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + TOKEN)
                .url(RetrofitManager.getInstance().getRetrofit().baseUrl().resolve("/wisdom/auth/uploadUserProfilePicture" + "?height=240"))
                .post(mb)
                .build();
        // A new OkHttpClient is built for each upload. enqueue runs the call off the main thread,
        // so both callbacks post to handler instead of touching views.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call call1 = okHttpClient.newCall(request);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                message.what = 1;
                message.obj = e.getMessage();
                handler.sendMessage(message);
                LogUtil.e(TAG, e.getMessage());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string and parsed as JSON. Its message field becomes the
                // toast text.
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The server's "message" field is toasted whatever the upload outcome; a reply
                    // without one toasts the parse error.
                    String message = jsonObject.getString("message");
                    Message message1 = new Message();
                    message1.what = 1;
                    message1.obj = message;
                    handler.sendMessage(message1);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure still sends what=1 with the exception text, so the dialog is
                    // hidden on every outcome.
                    handler.sendMessage(handler.obtainMessage(1, e.getMessage()));
                }


            }
        });

    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread. It
     * hides the dialog for any message and toasts the text for what=1, the only code sent.
     */
    public Handler handler = new Handler() {
        @SuppressLint({"LongLogTag", "SetTextI18n"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
            if (msg.what == 1) {
                String message = (String) msg.obj;
                showToast(message);
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state of every requested permission rather than grantResults.
        // If any is denied, a toast is shown and the popup stays open.
        if (checkPermissionAllGranted(permissions)) {
            // 用户授权
            if (requestCode == 100) {
                PhotoUtil.getInstance().openCamera(AuthenticationActivity.this);
                windowUtil.hide();
            } else if (requestCode == 101) {
                PhotoUtil.getInstance().getAlbum(AuthenticationActivity.this);
                windowUtil.hide();
            }
        } else {
            // 用户拒绝
            showToast("需要开启权限");
        }
    }

    /**
     * 检查权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission that is not granted. An empty array counts as all
        // granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
