/*
 * Business-card screen. Each time it resumes, it reads the first stored user row and sends that
 * user's guid and shId with the Bearer token to the presenter. onSuccess then fills the card views
 * from the reply. Each optional row (post, email, address, mobile, phone) is shown only when its
 * open flag is "0" and its value is non-empty. The card_msg layout can be rendered to a bitmap and
 * either saved as a JPEG on external storage after a storage-permission flow, or posted on
 * EventBus as a "weixin" message. A 212 reply signs the user out and routes to login.
 */
package com.dravanix.module_me.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.contract.BusinessContract;
import com.dravanix.module_me.mvp.model.BusinessModel;
import com.dravanix.module_me.mvp.presenter.BusinessPresenter;
import com.dravanix.user.bean.BusinesscardBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.PermissionsPop;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.view.WebActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BusinesscardActivity extends BaseActivity<BusinessPresenter> implements BusinessContract.View, View.OnClickListener {

    private static final String TAG = BusinesscardActivity.class.getName();

    private TextView unname;
    private TextView postname;
    private TextView companyName;
    private TextView companyAddress;
    private TextView moiblephone;
    private ImageView card_back;
    private TextView mailin;
    private TextView phone_name;
    private LinearLayout business_address;
    private LinearLayout business_email;
    private LinearLayout business_mobile_phone;
    private LinearLayout business_phone;
    private ImageView download_img;
    private LinearLayout card_msg;
    /**
     * Created in onResume, not in init. The 212 branch of onSuccess uses it, so that branch relies
     * on onResume having run first.
     */
    private UserDao userDao;
    private ImageView weixin2;
    /**
     * Path appended to a fixed base address when card_setup opens the web page.
     */
    private final String url = "/static/page/businessCard/businessCard.html";
    private ImageView card_setup;
    /**
     * Popup explaining the storage request. It is shown while the system prompt is open and hidden
     * when the result arrives.
     */
    private PermissionsPop permissionsPop;

    @Override
    public int onLayout() {
        return R.layout.activity_businesscard;
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // Posts a "card1" statistics event each time the screen is set up, and the share tap posts
        // "card2".
        EventBus.getDefault().post(new MessageWrap("statistics", "card1"));

        permissionsPop = new PermissionsPop(this);

        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);
        unname = findViewById(R.id.unname);
        postname = findViewById(R.id.postname);
        companyName = findViewById(R.id.companyName);
        companyAddress = findViewById(R.id.companyAddress);
        moiblephone = findViewById(R.id.moiblephone);
        card_back = findViewById(R.id.card_back);

        mailin = findViewById(R.id.mailin);
        phone_name = findViewById(R.id.phone_name);
        business_address = findViewById(R.id.business_address);
        business_email = findViewById(R.id.business_email);
        business_mobile_phone = findViewById(R.id.business_mobile_phone);
        business_phone = findViewById(R.id.business_phone);
        download_img = findViewById(R.id.download_img);
        card_msg = findViewById(R.id.card_msg);
        weixin2 = findViewById(R.id.weixin2);
        card_setup = findViewById(R.id.card_setup);


        // Only these four views get the click listener; the other views only display data.
        download_img.setOnClickListener(this);
        weixin2.setOnClickListener(this);
        card_back.setOnClickListener(this);
        card_setup.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user row is queried on every resume, so the request uses the row as it is stored at
        // that moment.
        userDao = new UserDao(this);
        List<UserBean.DataDTO> query = userDao.query();
        // At least one stored user row must exist, because get(0) on an empty list throws
        // IndexOutOfBoundsException. The first row's guid and shId go into the body under the keys
        // userid and shId.
        JSONObject json = Contanst.getInstance().getJSON("userid",query.get(0).getGuid(), "shId", query.get(0).getShId());
        // The body is sent as application/json, with the token passed as a Bearer value.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        String userToken = UserClass.getInstance().getUserToken(this);
        p.getConference("Bearer " + userToken, body);
    }

    @Override
    public void setDagger() {
        p = new BusinessPresenter(new BusinessModel(), this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(BusinesscardBean businesscardBean) {
        LogUtil.d(TAG, businesscardBean.toString());
        // On 200, name, post and company are always set, and the five blocks below decide which
        // optional rows are visible.
        if (businesscardBean.getCode() == 200) {
            BusinesscardBean.DataDTO data = businesscardBean.getData();
            unname.setText(data.getUname());
            postname.setText(data.getPost());
            companyName.setText(data.getCompanyName());

            // A flag of "0" with a non-empty value shows the row; any other flag or an empty value
            // hides it with GONE, so the layout closes the gap. For example, postisopen "0" with a
            // post set shows the post, while postisopen "1" hides it even when a post is set.
            if (data.getPostisopen().equals("0") && !TextUtils.isEmpty(data.getPost())) {
                postname.setVisibility(View.VISIBLE);
                postname.setText(data.getPost());
            } else {
                postname.setVisibility(View.GONE);
            }
            if (data.getEmailisopen().equals("0") && !TextUtils.isEmpty(data.getMailin())) {
                business_email.setVisibility(View.VISIBLE);
                mailin.setText(data.getMailin());
            } else {
                business_email.setVisibility(View.GONE);
            }
            if (data.getAddressisopen().equals("0") && !TextUtils.isEmpty(data.getCompanyAddress())) {
                business_address.setVisibility(View.VISIBLE);
                companyAddress.setText(data.getCompanyAddress());
            } else {
                business_address.setVisibility(View.GONE);
            }
            if (data.getPhoneisopen().equals("0") && !TextUtils.isEmpty(data.getMoiblephone())) {
                business_mobile_phone.setVisibility(View.VISIBLE);
                moiblephone.setText(data.getMoiblephone());
            } else {
                business_mobile_phone.setVisibility(View.GONE);
            }
            if (data.getTelephoneisopen().equals("0") && !TextUtils.isEmpty(data.getPhone())) {
                business_phone.setVisibility(View.VISIBLE);
                phone_name.setText(data.getPhone());
            } else {
                business_phone.setVisibility(View.GONE);
            }

        }else if (businesscardBean.getCode() == 212){
            // Code 212 shows the message, clears the stored login and the user table, posts
            // "remove", blanks openid, opens the login route and closes the screen.
            showToast(businesscardBean.getMessage());
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
            finish();
        }else {
            // Other codes only show the server message and leave the card views unchanged.
            showToast(businesscardBean.getMessage());
        }
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Both storage permissions must be granted before a save, and checkPermissionAllGranted tests
     * them together.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.download_img) {
            // Below API 23 this whole branch is skipped, so tapping download does nothing there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This first path runs when permissions are missing and the stored "write" flag is
                // not yet set. The flag is set before the request, so the popup-and-request path
                // runs only while that flag is unset. The card is saved in the callback only if
                // the combined result is granted.
                if (!checkPermissionAllGranted(permissions) && !UserClass.getInstance().getPermissions(this, "write")) {
                    permissionsPop.setMsg(com.dravanix.user.R.drawable.ic_baseline_folder_24, "文件读取权限使用说明", "用于保存图片到手机");
                    permissionsPop.show(card_back);
                    UserClass.getInstance().setPermissions(this,true,"write");
                    RxPermissions rxPermissions = new RxPermissions(this);
                    Contanst.getInstance().backgroundToastDue = false;
                    rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Throwable {
                            // The explanation popup is hidden as soon as any result arrives,
                            // granted or not.
                            if (permissionsPop.popupWindow.isShowing()){
                                permissionsPop.hide();
                            }
                            if (permission.granted) {
                                Bitmap bitmap = loadBitmapFromView(card_msg);
                                if (saveImageToGallery(BusinesscardActivity.this, bitmap)) {
                                    showToast("图片保存成功");
                                }
                            }
                        }
                    });

                } else if (checkPermissionAllGranted(permissions) || !UserClass.getInstance().getPermissions(this, "write")) {
                    // This is reached only when the first test failed, so either the permissions
                    // are granted or the flag is already set. The condition is true exactly when
                    // the permissions are granted, and then the card is saved. If the flag is set
                    // and the permissions are not granted, it evaluates false || false and falls
                    // through to the toast below.
                    if (saveImageToGallery(BusinesscardActivity.this, loadBitmapFromView(card_msg))) {
                        showToast("图片保存成功");
                    }
                } else {
                    // Asked once already and still not granted.
                    showToast("需要开启权限");
                }
            }
        } else if (view.getId() == R.id.weixin2) {
            // Renders the current card into a bitmap, hands it to EventBus subscribers as a
            // "weixin" message, then records the "card2" statistic.
            Bitmap bitmap = loadBitmapFromView(card_msg);
            EventBus.getDefault().post(new MessageWrap("weixin", bitmap));
            EventBus.getDefault().post(new MessageWrap("statistics", "card2"));

        }else if (view.getId() == R.id.card_back)    {
            finish();
        }else if (view.getId() == R.id.card_setup)  {
            // Opens the web page at the fixed base address plus url.
            WebActivity.intentFor(this, "https://main.app.example/wisdom" + url);
        }
    }

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw
     * IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so a 1000×600 card takes about
     * 2.4 MB.
     */
    private Bitmap loadBitmapFromView(View view) {
        //使用Bitmap加载控件
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //使用Canvas，调用其方法draw把view上面的内容绘制到bitmap中
        Canvas canvas = new Canvas(bitmap);
        //首先清空白色，否则会变成暗色
        canvas.drawColor(Color.WHITE);
        // draw paints the view and its children over the white fill, so transparent areas come out
        // white.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 获取的图库，实际上就是SD卡，
     * 如果想保存图片到SD卡，不需要传递过多的参数，保存的路径直接写就行了
     */
    private boolean saveImageToGallery(Context context, Bitmap bmp) {
        //首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        //新建文件夹
        File appDir = new File(storePath);
        // mkdir creates only the last folder level. If the folder still does not exist, opening
        // the stream below throws an IOException and the method returns false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // A name built from currentTimeMillis holds only digits and ".jpg", so these replacements
        // leave it unchanged.
        fileName = fileName.replaceAll("/", ".");
        fileName = fileName.replaceAll("\\/", ".");
        fileName = fileName.replaceAll("&", ".");
        //获取文件
        File file = new File(appDir, fileName);
        boolean flag = false;
        // try-with-resources closes the stream even when compress or the broadcast throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流进行文件保存
            flag = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            // compress returns false if JPEG encoding at quality 60 fails. That result, not the
            // broadcast, decides the return value.
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            //通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            // Any IO failure, including a file that cannot be opened, returns false without
            // showing a toast.
            e.printStackTrace();
            return false;
        }
        // Returns whatever compress reported.
        if (flag) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This checks the permissions passed to this callback, not the field of the same name.
        // When all are granted, only request code 100 saves the card and other codes do nothing.
        if (checkPermissionAllGranted(permissions)) {
            switch (requestCode) {
                case 100:
                    Bitmap bitmap = loadBitmapFromView(card_msg);
                    if (saveImageToGallery(this, bitmap)) {
                        showToast("图片保存成功");
                    }
                    break;
            }
        } else {
            // Any denied permission shows this toast, whatever the request code.
            showToast("需要权限");
        }
    }

    /**
     * 检查是否拥有指定的所有权限
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission that is not granted, and an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }
}
