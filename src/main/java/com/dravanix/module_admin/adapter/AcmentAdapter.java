/*
 * Binds announcement list items into rows that show a title, a subtitle, an optional type label
 * framed in dashes and a stretched image. Tapping a row posts a "statistics"/"notice" event on the
 * default EventBus and then opens the item's link in WebActivity. A 500 ms guard shared by every
 * row of the adapter drops repeated taps.
 */
package com.dravanix.module_admin.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravanix.module_admin.R;
import com.dravanix.user.bean.AcmentBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcmentAdapter extends BaseQuickAdapter<AcmentBean.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * Epoch milliseconds of the last accepted tap. Starting at 0 makes the first tap always pass,
     * because the gap is far above 500.
     */
    private long                    mLastClickTime = 0;
    public AcmentAdapter(int layoutResId, List<AcmentBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcmentBean.DataDTO.ListDTO item) {
        helper.setText(R.id.consulting_name,item.getTitle().trim());
        helper.setText(R.id.consulting_title,item.getFtitle().trim());
        // An empty type clears the label instead of showing bare dashes. For example, type "News"
        // shows "- News -".
        if (item.getType().equals("")){
            helper.setText(R.id.consulting_info,"");
        }else {
            helper.setText(R.id.consulting_info,"- "+item.getType()+" -");
        }
        SimpleDraweeView consulting_iv = helper.getView(R.id.consulting_iv);
        // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
        consulting_iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        consulting_iv.setImageURI(item.getFpic());
        RelativeLayout rv_onclick = helper.getView(R.id.rv_onclick);
        rv_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDoubleClick())return;
                EventBus.getDefault().post(new MessageWrap("statistics","notice"));
                WebActivity.intentFor(getContext(), item.getLinkurl());
            }
        });

    }
    /**
     * Measures from the last accepted tap, because a rejected tap leaves mLastClickTime unchanged.
     * With last 1000, a tap at 1400 (gap 400) is dropped and a tap at 1600 (gap 600) is accepted
     * and stored. A negative gap, from a clock set back, is accepted.
     */
    public   boolean isFastDoubleClick() {
        // 两次点击事件间的最小时间间隔
        final int MIN_CLICK_DELAY_TIME = 500;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - mLastClickTime;
        if (timeD >= 0 && timeD <= MIN_CLICK_DELAY_TIME) {
            return true;
        } else {
            mLastClickTime = currentTime;
            return false;
        }
    }
}
