/*
 * Binds menu entries to grid cards that show a name and a Glide-loaded picture, and routes taps by
 * the entry's jump type once the user is logged in. All cards of one adapter share a single click
 * timestamp, so a tap on any card within 500 ms of the last accepted tap is ignored.
 */
package com.dravanix.module_home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_home.R;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardAdapter extends BaseQuickAdapter<MenusBean.DataDTO, BaseViewHolder> {

    private static final String TAG = CardAdapter.class.getName();
    /**
     * Time of the last accepted click in ms; the starting value of 0 lets the first click through.
     */
    private long mLastClickTime = 0;


    public CardAdapter(int layoutResId, @Nullable List<MenusBean.DataDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MenusBean.DataDTO item) {
        helper.setText(R.id.card_tv, item.getName());
        LinearLayout linearLayout = helper.getView(R.id.card_linear);
        ImageView imageView = helper.getView(R.id.card_iv);

        // The card_error image shows both while the picture loads and when the load fails.
        Glide.with(imageView).load(item.getPic())
                .placeholder(com.dravanix.user.R.mipmap.card_error)
                .error(com.dravanix.user.R.mipmap.card_error)
                .into(imageView);
        linearLayout.setOnClickListener((View view) -> {
            if (!isFastDoubleClick()) {
                // Logged-out users go to the login route instead of the entry's link.
                if (!UserClass.getInstance().getSuccess(getContext())) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    // Putting the literal first keeps a null jump type from throwing; a type other
                    // than wy, wbcx or app does nothing.
                    if ("wy".equals(item.getJump_type())) {
                        WebActivity.intentFor(getContext(), item.getLinkUrl());
                    } else if ("wbcx".equals(item.getJump_type())) {
                        EventBus.getDefault().post(new MessageWrap("weixinApp", item.getLinkUrl()));
                    } else if ("app".equals(item.getJump_type())) {
                        // For app the link holds a package name; a null launch intent means the
                        // package is not installed, which a long toast reports.
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(item.getLinkUrl());
                        if (intent == null) {
                            Toast.makeText(getContext(), "未安装", Toast.LENGTH_LONG).show();
                        } else {
                            getContext().startActivity(intent);
                        }
                    }
                }


            }
        });

    }


    /**
     * Returns true within 0 to 500 ms of the last accepted click and leaves the timestamp
     * unchanged in that case. Taps at 1000, 1300 and 1600 ms are therefore accepted, rejected (gap
     * 300) and accepted (gap 600). A negative gap, as after a clock change, counts as a new click.
     */
    public boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();

        long timeD = time - mLastClickTime;

        if ( 0 <= timeD && timeD <= 500) {

            return true;

        }

        mLastClickTime = time;

        return false;

    }
}
