/*
 * Binds menu items to cells. Each cell shows the item's name and an image loaded through
 * GlideUtil, then adjusts the icon's size or bottom margin for a few names matched exactly.
 * Tapping a cell with a non-empty link opens it in WebActivity with "?type=2" appended. For the
 * "楼层指引" entry, a statistics event is posted first. A single 500 ms guard, shared across all
 * cells, drops repeated taps.
 */
package com.tordator.module_admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_admin.R;
import com.tordator.user.bean.MenusBean;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class AdminAdapter extends BaseQuickAdapter<MenusBean.DataDTO, BaseViewHolder> {
    private long mLastClickTime = 0;

    public AdminAdapter(int layoutResId, @Nullable List<MenusBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final MenusBean.DataDTO item) {
        helper.setText(R.id.administration_Adapter_tv, item.getName());
        ImageView iv = helper.getView(R.id.administration_Adapter_iv);
        GlideUtil.getInstance().setGlideUrl(iv, item.getPic());
        LinearLayout menu = helper.getView(R.id.admin_menu);

        // getName must be non-null since equals is called on it; each branch matches one exact
        // name, and any other name keeps the icon's existing layout params.
        if (item.getName().equals("访客邀约")) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // getDimensionPixelSize turns the dimension resource into whole pixels for the current
            // screen density, and the icon is made square.
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_28);
            params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_28);
            iv.setLayoutParams(params);
        }else if(item.getName().equals("车辆邀请")){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_33);
            params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_33);
            iv.setLayoutParams(params);
        }else if(item.getName().equals("报事报修")){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_27);
            params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_27);
            iv.setLayoutParams(params);
        }else if(item.getName().equals("楼层指引")){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // Only the bottom margin changes, and setMargins takes raw pixels, so this is 5 px on
            // every screen whatever its density.
            params.setMargins(0,0,0,5);
            iv.setLayoutParams(params);
        }else if(item.getName().equals("礼券核销")){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            params.setMargins(0,0,0,8);
            iv.setLayoutParams(params);
        }

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link makes the tap do nothing, and such a tap does not count
                // toward the double-tap guard.
                if(item.getLinkUrl()!=null && !item.getLinkUrl().equals("")) {
                    if (!isFastDoubleClick()) {
                        // The statistics event is posted before opening the page, and only for
                        // this one name.
                        if (item.getName().equals("楼层指引")) {
                            EventBus.getDefault().post(new MessageWrap("statistics", "floor"));
                        }
                        // The query is appended as plain text: a link "page" becomes
                        // "page?type=2".
                        WebActivity.intentFor(getContext(), item.getLinkUrl() + "?type=2");
                    }
                }
            }
        });
    }

    //防止用户快速点击导致点击两次
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: taps at 2000 ms and 2450 ms give 450, within 500, so the second returns true. A
        // tap at 2600 ms gives 600, is accepted, and becomes the new reference time.
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
