/*
 * Binds list items to rows. Each row shows a trimmed title and subtitle, a type label wrapped in
 * dashes, and an image stretched to fill its view. Tapping a row posts a statistics event on the
 * default EventBus and opens the item's link in WebActivity. A 500 ms guard, kept per adapter,
 * drops repeated taps.
 */
package com.tordator.module_admin.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tordator.module_admin.R;
import com.tordator.user.bean.AcmentBean;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class AcmentAdapter extends BaseQuickAdapter<AcmentBean.DataDTO.ListDTO, BaseViewHolder> {
    private long mLastClickTime = 0;

    public AcmentAdapter(int layoutResId, @Nullable List<AcmentBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final AcmentBean.DataDTO.ListDTO item) {
        // trim is called directly, so title and subtitle must be non-null.
        helper.setText(R.id.consulting_name, item.getTitle().trim());
        helper.setText(R.id.consulting_title, item.getFtitle().trim());

        // An empty type clears the label, which matters because recycled rows may still hold the
        // previous item's text; a type of "A" shows "- A -". getType must be non-null.
        if (item.getType().equals("")){
            helper.setText(R.id.consulting_info, "");
        }else {
            helper.setText(R.id.consulting_info, "- " + item.getType() + " -");
        }

        SimpleDraweeView simple = helper.getView(R.id.consulting_iv);
        GenericDraweeHierarchy hierarchy = simple.getHierarchy();
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        simple.setImageURI(item.getFpic());

        RelativeLayout relativeLayout = helper.getView(R.id.rv_onclick);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickTime is shared by all rows, so a tap on any row blocks taps on every
                // row for 500 ms.
                if (!isFastDoubleClick()) {
                    EventBus.getDefault().post(new MessageWrap("statistics", "notice"));
                    WebActivity.intentFor(getContext(), item.getLinkurl());
                }
            }
        });
    }

    //防止用户快速点击导致点击两次
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
