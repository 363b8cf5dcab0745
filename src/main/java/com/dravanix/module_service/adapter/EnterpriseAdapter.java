/*
 * Binds child service entries into cells that show the entry's name and picture, and a tap on the
 * cell's LinearLayout opens WebActivity at the entry's URL. Every tap first goes through
 * isFastDoubleClick, and its timestamp lives in the adapter, so one clock filters all cells
 * together.
 */
package com.dravanix.module_service.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravanix.module_service.R;
import com.dravanix.user.bean.ServiceBean;
import com.dravanix.user.view.WebActivity;

import java.util.List;

public class EnterpriseAdapter extends BaseQuickAdapter<ServiceBean.DataDTO.ColumnListDTO.ColumnListBean, BaseViewHolder> {

    /**
     * Epoch milliseconds of the last accepted tap; starting at 0 makes the first tap pass.
     */
    private long mLastClickTime = 0;


    public EnterpriseAdapter(int layoutResId, List<ServiceBean.DataDTO.ColumnListDTO.ColumnListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBean.DataDTO.ColumnListDTO.ColumnListBean columnListDTO) {
        TextView textView = holder.getView(R.id.enterprise_tv);
        textView.setText(columnListDTO.getName());
        LinearLayout linearLayout =  holder.getView(R.id.service_linear);

        SimpleDraweeView simpleDraweeView =  holder.getView(R.id.enterprise_iv);
        // FIT_XY stretches the picture to fill the view without keeping its aspect ratio.
        simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        simpleDraweeView.setImageURI(columnListDTO.getPicture());

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    WebActivity.intentFor(getContext(), columnListDTO.getUrl());
                }

            }
        });



    }

    // Treats a click within 500 ms of the last accepted one as a double click.
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Only accepted taps move mLastClickTime: with the last at 1000, a tap at 1300 gives 300
        // and is dropped, and one at 1600 gives 600 and passes. A negative gap, from a clock set
        // back, also passes.
        long timeD = time - mLastClickTime;
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

}
