/*
 * Binds home-screen cards of name and image, and routes a tap on a card by login state and by
 * which string resource the card's name is. Every row's click listener shares one debounce
 * timestamp held by the adapter, so a rapid second tap on any card is ignored.
 */
package com.tordator.module_home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_home.R;
import com.tordator.module_home.bean.CardBean;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.sp.UserClass;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    private static final String TAG = CardAdapter.class.getCanonicalName();

    public CardAdapter(int layoutResId, List<CardBean> datas) {
        super(layoutResId, datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {

        helper.setText(R.id.card_tv, item.getName());
        LinearLayout linearLayout = helper.getView(R.id.card_linear);
        ImageView imageView = helper.getView(R.id.card_iv);
        GlideUtil.getInstance().setGlide(imageView,item.getImg());


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()){
                   // When getSuccess returns false, the tap goes to the login route instead of any
                   // card action.
                   if (!UserClass.getInstance().getSuccess(getContext())){
                       ARouter.getInstance().build("/app/LoginActivity").navigation();
                   }else {
                       // getName holds a string resource id, so cards are told apart by comparing
                       // it with R.string ids; a name that matches none of the four does nothing.
                       if (item.getName() == R.string.home_photograph) {
                           EventBus.getDefault().post(new MessageWrap("weixinApp"));
                       } else if (item.getName() == R.string.home_access_control) {
                           WebActivity.intentFor(getContext(), "file:///android_asset/accessControl/accessControl.html");
                       }else if (item.getName() == R.string.home_parking_fee){
                            WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/payment/payment.html");
                       }else if (item.getName() == R.string.home_map){

                           EventBus.getDefault().post(new MessageWrap("statistics","ticket"));
                           WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/campusAct/CampusActindex.html");
                       }
                   }

                }


            }
        });

    }


    /**
     * Time of the last accepted tap, shared by all rows; it starts at 0, so the first tap passes
     * because its gap from 0 is far above 500.
     */
    private long mLastClickTime = 0;

    /**
     * Returns true when the current tap comes 0 to 500 ms after the last accepted one. Only
     * accepted taps move the timestamp, so taps at 1000, 1300 and 1600 ms pass, fail and pass
     * (1600 − 1000 = 600).
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 <= timeD && timeD <= 500L) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
