/*
 * Shows the About screen: the installed version name, two web-page links, and a check for a newer
 * version. init wires the views and builds a hidden update popup once. Tapping the update row asks
 * the presenter (created in setDagger) for the server version, and the presenter answers through
 * getVersion. getVersion stores the response in versionBean and shows the popup only when the
 * server version is higher. The popup's update button reads versionBean's download URL, and that
 * button can only be seen after the field has been set.
 */
package com.dravanix.module_me;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_me.contract.AboutContract;
import com.dravanix.module_me.mvp.model.AboutModel;
import com.dravanix.module_me.mvp.presenter.AboutPresenter;
import com.dravanix.user.bean.VersionBean;
import com.dravanix.user.util.PopupWindowUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.view.WebActivity;

import java.io.File;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.View, View.OnClickListener {
    private static final String TAG = AboutActivity.class.getName();
    private ImageView authen_back;
    private TextView about_versionName;
    /**
     * Holds the latest server version response. It stays null until getVersion sees code 200, and
     * the popup's update button reads its download URL.
     */
    private VersionBean versionBean;
    private LinearLayout about_update, linearLayout;
    private PopupWindowUtil popupWindowUtil;
    private TextView about_privacy, about_protocol, textView;
    private ImageView update_close;
    private Button update_btn;
    @Override
    public int onLayout() {
        return R.layout.activity_about;
    }

    /**
     * Locks the screen to portrait and sets a white status bar with dark icons. It registers this
     * activity as the click listener for the back arrow, both link labels and the update row. It
     * then shows the installed version and prepares the hidden update popup.
     */
    @Override
    public void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this,true);
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(AboutActivity.this, Color.WHITE);
        authen_back = findViewById(R.id.authen_back);
        about_privacy = findViewById(R.id.about_privacy);
        about_protocol = findViewById(R.id.about_protocol);
        about_versionName = findViewById(R.id.about_versionName);
        about_update = findViewById(R.id.about_update);
        about_protocol.setOnClickListener(this);
        about_privacy.setOnClickListener(this);
        about_update.setOnClickListener(this);
        authen_back.setOnClickListener(this);
        // Reads the installed version name. If the app's own package cannot be found, the label
        // keeps its layout text and only a stack trace is printed.
        PackageManager manager = getPackageManager();
        String name = getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(name, 0);
            String versionName = info.versionName;
            about_versionName.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        about_protocol.setText(Html.fromHtml("<font color=\"#008EFF\"><u>隐私政策</u></font>"));
        about_privacy.setText(Html.fromHtml("<font color=\"#008EFF\"><u>用户协议</u></font>"));

        // The popup is inflated once here and reused. getVersion fills in its message text just
        // after each showCenter call.
        popupWindowUtil = new PopupWindowUtil(this);
        popupWindowUtil.setLayout(R.layout.update_layout, this);
        linearLayout = popupWindowUtil.findViewById(com.dravanix.user.R.id.update_version);
        update_close = popupWindowUtil.findViewById(com.dravanix.user.R.id.update_close);
        update_btn = popupWindowUtil.findViewById(com.dravanix.user.R.id.update_btn);
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUtil.onDismiss();
                popupWindowUtil.hide();
            }
        });
        // Closes the popup first, then starts a download from the stored URL. The progress, error
        // and finish callbacks add nothing beyond the default behaviour.
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUtil.onDismiss();
                popupWindowUtil.hide();
                AppUpdater appUpdater = new AppUpdater(AboutActivity.this,versionBean.getData().getDownloadUrl());
                appUpdater.setUpdateCallback(new AppUpdateCallback() {
                    @Override
                    public void onProgress(long progress, long total, boolean isChange) {
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFinish(File file) {
                    }
                });
                appUpdater.start();
            }
        });

        textView = popupWindowUtil.findViewById(com.dravanix.user.R.id.update_msg);
        // Runs the same onDismiss step when the popup is dismissed by anything other than its two
        // buttons, so this cleanup does not depend on those buttons.
        popupWindowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowUtil.onDismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the presenter with a fresh model and this activity as its view. onClick uses the
     * inherited p field.
     */
    @Override
    public void setDagger() {
        p = new AboutPresenter(new AboutModel(), this);
    }

    /**
     * Ignores the click when isFastDoubleClick reports true. Only four views are registered, so
     * the final else branch is reached only by the back arrow, which closes the screen.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            if (v.getId() == R.id.about_update) {
                p.getVersion();
            } else if (v.getId() == R.id.about_privacy) {
                WebActivity.intentFor(AboutActivity.this, "https://main.portal.example/wisdom/static/privacyAgreementADxy.html");
            } else if (v.getId() == R.id.about_protocol) {
                WebActivity.intentFor(AboutActivity.this, "https://main.portal.example/wisdom/static/privacyAgreementAD.html");
            } else {
                finish();
            }


        }
    }

    /**
     * Handles the result of the version request. A non-200 code shows the server's message.
     * Otherwise both the installed and the server version strings must have at least three
     * dot-separated integer parts, or the indexing and parseInt calls throw.
     */
    @Override
    public void getVersion(VersionBean versionBean) {
        if (versionBean.getCode() == 200) {
            this.versionBean = versionBean;
            PackageManager manager = AboutActivity.this.getPackageManager();
            String name = AboutActivity.this.getPackageName();
            try {
                PackageInfo info = manager.getPackageInfo(name, 0);
                String versionName = info.versionName;
                String[] verId = versionName.split("\\.");
                String verId2 = verId[1];
                String verId3 = verId[2];
                String versionName2 = versionBean.getData().getVersion();
                String[] version = versionName2.split("\\.");
                String version2 = version[1];
                String version3 = version[2];
                // Compares major, then minor, then patch, and each later step applies only while
                // the earlier parts are not lower. Example: installed 1.2.3 against server 1.3.0
                // gives 1 > 1 false, then 1 >= 1 and 3 > 2 true, so the popup opens. Server 1.1.9
                // fails every branch, and the up-to-date toast appears.
                if (Integer.parseInt(version[0]) > Integer.parseInt(verId[0])) {
                    popupWindowUtil.showCenter(AboutActivity.this);
                    textView.setText(versionBean.getData().getRemarks());
                } else if (Integer.parseInt(version[0]) >= Integer.parseInt(verId[0]) && Integer.parseInt(version2) > Integer.parseInt(verId2)) {
                    popupWindowUtil.showCenter(AboutActivity.this);
                    textView.setText(versionBean.getData().getRemarks());
                } else if (Integer.parseInt(version[0]) >= Integer.parseInt(verId[0]) && Integer.parseInt(version2) >= Integer.parseInt(verId2) && Integer.parseInt(version3) > Integer.parseInt(verId3)) {
                    popupWindowUtil.showCenter(AboutActivity.this);
                    textView.setText(versionBean.getData().getRemarks());
                } else {
                    showToast("已是最新版本");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            showToast(versionBean.getMessage());
        }
    }

    @Override
    public void onError(String error) {

    }


}
