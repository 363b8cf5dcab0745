/*
 * Sets up process-wide state at startup and then watches every activity through one lifecycle
 * callback object. onCreate stores a static self-reference and shares the context through
 * Contanst. It fires a background request whose reply sets pinCertificate, passes the boolean read
 * from UserClass to JCollectionAuth.setAuth, and builds the toast helper. The callbacks count
 * started activities to find the first start and the last stop, and record startTime and endTime.
 * When that count reaches zero and the UserClass boolean is true, they upload a duration record.
 * The backgroundToastDue flag in Contanst is shared by the callbacks and the delayed toast
 * runnable.
 */
package com.dravanix.dravanix_module.application;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.utils.Md5Utils;
import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.base.BaseApplication;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.user.bean.SignatureBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.ApplySigningUtils;
import com.dravanix.user.util.StatisticsUtil;
import com.dravanix.user.util.TimeUtil;
import com.dravanix.user.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainApplication extends BaseApplication{

    /**
     * Assigned in onCreate, so it is null until onCreate has run.
     */
    public static MainApplication application;

    /**
     * Holds each activity that has been created and not yet destroyed: added in onActivityCreated,
     * removed in onActivityDestroyed, and emptied in onTerminate.
     */
    private List<Activity> list = new ArrayList<>();

    /**
     * Set when a created activity's component name contains "MainActivity" and again when the
     * started count goes from 0 to 1; sent with endTime to StatisticsUtil.getBody once the count
     * drops back to zero.
     */
    private String startTime;
    private String  endTime;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * application, and the toast runnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * Assigned in onCreate after the version check; the runnable reads it when the delayed post
     * fires.
     */
    public ToastUtil toastUtil;

    /**
     * Shows the toast only if backgroundToastDue is still true when it runs. Any create, start or
     * resume callback within the 2000 ms after a pause, or a stop that leaves another activity
     * started, clears backgroundToastDue and suppresses it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(Contanst.getInstance().backgroundToastDue) {
                toastUtil.setToast("温馨提示:示例应用已切换到后台");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        application=MainApplication.this;
        ARouter.init(this);
        Contanst.getInstance().context = this;
        // A separate client built here only for this one-off request; it is not the one
        // RetrofitManager uses.
        OkHttpClient client=new OkHttpClient.Builder().build();

        // The reply's boolean "data" field goes into pinCertificate, and the SSL socket factory is set
        // only after that parse succeeds. A failed request or unparsable reply leaves both
        // unchanged.
        Request request=new Request.Builder().get().url(System.getProperty("dravanix.server", "https://main.service.example") + "/wisdom/auth/getIIS").build();
        Call call=client.newCall(request);
        // enqueue returns at once and the callback runs on an OkHttp worker thread, so onCreate
        // continues and Retrofit calls made before the reply arrives run before
        // setSslSocketFactory is called.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                String string=response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    // A missing "data" key or a value that cannot be read as a boolean throws
                    // JSONException, which skips setSslSocketFactory.
                    Contanst.getInstance().pinCertificate=  jsonObject.getBoolean("data");
                    RetrofitManager.getInstance().setSslSocketFactory();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The same UserClass boolean also gates the signature check in onActivityCreated and the
        // duration upload in onActivityStopped.
        if(UserClass.getInstance().getBoolean(this)){
            JCollectionAuth.setAuth(this, true);
        }else {
            JCollectionAuth.setAuth(this, false);
        }

        // On API 19 or lower the process exits here, before toastUtil is built or any lifecycle
        // callback is registered.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT) {
            System.exit(0);
        }

        toastUtil = new ToastUtil(this);



        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            // Number of activities started but not yet stopped. For example: A starts (1), B
            // starts (2), A stops (1), B stops (0); only that last stop triggers the upload.
            private int activityStartCount = 0;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //创建Activity时校验应用签名
                Contanst.getInstance().backgroundToastDue = false;
                list.add(activity);
                // Matches on a substring of the component name's string form, so any class whose
                // name contains "MainActivity" counts.
                if(activity.getComponentName().toString().contains("MainActivity")){
                    startTime  =TimeUtil.getInstance().getCurrentTime();
                }
                if (UserClass.getInstance().getBoolean(MainApplication.this)) {
                    // The MD5 is taken over the raw signing signature of package
                    // "com.dravanix.dravanix_module" and is recomputed on every activity creation.
                    final String md5 = Md5Utils.getMD5(ApplySigningUtils.getRawSignatureStr(getApplicationContext(), "com.dravanix.dravanix_module"));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("signature", md5);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

                        // The request runs on the io scheduler and the reply is handled on the
                        // main thread; onError is empty, so a failed request leaves the app
                        // running.
                        RetrofitManager.getInstance().getRetrofit().create(API.class)
                                .getSignature(body)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<SignatureBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(SignatureBean signatureBean) {
                                        //签名校验未通过则退出
                                        if(!signatureBean.getData().equals("1")){
                                            System.exit(0);
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Contanst.getInstance().backgroundToastDue = false;
                activityStartCount++;
                if(activityStartCount==1){
                    startTime =TimeUtil.getInstance().getCurrentTime();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Contanst.getInstance().backgroundToastDue = false;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Contanst.getInstance().backgroundToastDue = true;
                // postDelayed does not cancel earlier posts, so several quick pauses queue several
                // runs of the same runnable; each run checks the flag at the moment it fires.
                handler.postDelayed(runnable,2000);

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only a stop that leaves another activity started clears the flag; the last stop
                // (the app going to the background) keeps it for the runnable.
                if (activityStartCount > 1) {
                    Contanst.getInstance().backgroundToastDue = false;
                }
                // The decrement comes after the check above, so that check still counts the
                // activity that is stopping.
                activityStartCount--;
                // Overwritten on every stop, so only the time of the stop that brings the count to
                // zero is uploaded.
                endTime =TimeUtil.getInstance().getCurrentTime();
                //进行埋点上传
                if(activityStartCount==0){
                    if(UserClass.getInstance().getBoolean(MainApplication.this)){
                        // The body is built from the activity that stopped last, plus the
                        // startTime recorded at the first start or at the latest MainActivity
                        // creation.
                        RequestBody body = StatisticsUtil.getBody(activity,startTime,endTime);
                        // The reply and any error are ignored; the upload is not retried.
                        RetrofitManager.getInstance().getRetrofit().create(API.class).getDuration(body)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<StatisticsBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(StatisticsBean statisticsBean) {

                                    }
                                });

                    }

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                list.remove(activity);
            }
        });





    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // On production devices Android does not call onTerminate, so this cleanup and exit run
        // only in emulated process environments.
        ARouter.getInstance().destroy();
        list.clear();
        System.exit(0);

    }
}
