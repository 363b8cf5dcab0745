/*
 * Shows a splash screen that opens MainActivity after about one second, while trying to load a
 * banner image into the background view. init asks the presenter for a banner straight away with
 * the stored GUID. When no GUID is stored, it first requests items, and onItem then asks for the
 * banner with the first item's GUID. onBanner loads the picture and keeps its link, so a tap on
 * the image records a statistic and opens that link in WebActivity instead of MainActivity.
 * Skipping, tapping the banner and the timer's end all go through finish, which cancels the timer
 * so MainActivity is not opened afterwards.
 */
package com.dravanix.dravanix_module.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.StatisticsUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.view.WebActivity;
import com.dravanix.dravanix_module.R;
import com.dravanix.dravanix_module.contract.LunchContract;
import com.dravanix.dravanix_module.mvp.model.LunchModel;
import com.dravanix.dravanix_module.mvp.presenter.LunchPresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LunchActivity extends BaseActivity<LunchPresenter> implements LunchContract.View , View.OnClickListener {
    private static final String TAG = "com.dravanix.dravanix_module.mvp.view.activity.LunchActivity";

    private ImageView imageView;
    private Button button ;
    private RelativeLayout relativeLayout;
    private CountDownTimer countDownTimer;

    /**
     * Link of the first banner entry. While it is null, taps on the background image do nothing.
     */
    private String url = null;

    @Override
    public void finish(){
        super.finish();
        // Cancelling here stops a pending onFinish from starting MainActivity after the banner
        // link has already been opened.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void init() {
        // When this activity is not the root of its task, the splash closes at once, without
        // loading a banner or starting the timer.
        if (!isTaskRoot()){
            finish();
            return;
        }
        // The null check keeps a presenter that already exists, such as one created in setDagger.
        if (p==null){
            p = new LunchPresenter(new LunchModel(),this);
        }
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this,Color.WHITE);
        imageView = findViewById(R.id.lunch_background);
        relativeLayout = findViewById(R.id.lunch_re);
        button = findViewById(R.id.time);
        button.setOnClickListener(this);
        imageView.setOnClickListener(this);
        String guid = UserClass.getInstance().getItem(this);

        // A stored GUID lets the banner be requested in one step. An empty one sends the item
        // request instead, and onItem builds the same body from the reply.
        if (!guid.equals("")){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name","2");
                jsonObject.put("guid",guid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
            p.getBannerBean(requestBody);
        }else {
            p.getItemBean();
        }


    }



    @Override
    public int onLayout() {
        return R.layout.activity_lunch;
    }

    @Override
    public void initData() {

        // A single one-second interval: onTick does nothing and onFinish does all the work, so the
        // splash lasts about one second unless it is skipped or the banner is tapped.
        countDownTimer = new CountDownTimer(1000, 1000) {
            //millisUntilFinished 为剩余毫秒数
            @Override
            public void onTick(long millisUntilFinished) {
            }

            //倒计时结束后会执行
            @Override
            public void onFinish() {
                Intent intent = new Intent(LunchActivity.this,MainActivity.class);
                startActivity(intent);
                LunchActivity.this.finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void setDagger() {
        p = new LunchPresenter(new LunchModel(),this);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onBanner(BannerBean bannerBean) {
        // Only the first banner entry is used; an empty data list loads nothing. If there is no
        // link, url stays null and taps on the image are ignored.
        if (bannerBean.getCode().equals("200") && !bannerBean.getData().isEmpty()){
            if (bannerBean.getData().get(0).getLinkUrl()!=null){

                url = bannerBean.getData().get(0).getLinkUrl();
            }

                // The placeholder is shown both when the picture URL fails to load and when the
                // entry has no picture at all.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.mipmap.ceshi);
                if (!TextUtils.isEmpty(bannerBean.getData().get(0).getPic())){
                    Glide.with(this).load(bannerBean.getData().get(0).getPic())
                            .apply(requestOptions).into(imageView);
                }else {
                    Glide.with(this).load(R.mipmap.ceshi).into(imageView);
                }

        }
    }

    @Override
    public void onItem(ItemBean itemBean) {
        // Sends the same body as init, built from the first item's GUID. With a non-200 code or
        // no items no banner is loaded, and the timer still ends the splash.
        if (itemBean.getCode().equals("200") && !itemBean.getData().isEmpty()){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name","2");
                jsonObject.put("guid",itemBean.getData().get(0).getGUID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
            p.getBannerBean(requestBody);
        }
    }

    @Override
    public void onRecord(StatisticsBean statisticsBean) {

    }


    @Override
    public void onClick(View view) {
        if (isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.time:
                //跳过倒计时
                if (countDownTimer!=null){
                    // Calling onFinish directly opens MainActivity at once. The finish it calls
                    // also cancels the running timer, so MainActivity is not started a second time
                    // when the second would have elapsed.
                    countDownTimer.onFinish();
                }
                break;
            case R.id.lunch_background:
                // With a link present, the tap records the "before" statistic, opens the link and
                // finishes. Finishing cancels the timer, so MainActivity is not opened.
                if (url!=null){
                    RequestBody requestBody = StatisticsUtil.getMap(LunchActivity.this,"before");
                    p.getRecord(requestBody);
                    WebActivity.intentFor(this,url);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cancel from finish for the case where the activity is destroyed without
        // passing through finish.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
