/*
 * Binds each sub-column item to a grid cell: convert sets the name, loads the picture into a
 * Fresco drawee stretched with FIT_XY, and makes the cell's container open the item's URL in
 * WebActivity. All cells share one click timestamp, so a tap on any cell blocks taps on every cell
 * for the next 500 ms.
 */
package com.tordator.module_service.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tordator.module_service.R;
import com.tordator.user.bean.ServiceBean;
import com.tordator.user.view.WebActivity;

import java.util.List;

public class EnterpriseAdapter extends BaseQuickAdapter<ServiceBean.DataDTO.ColumnListDTO.ColumnListBean, BaseViewHolder> {

    /**
     * Epoch milliseconds of the last accepted click; the initial 0 lets the first click through.
     */
    private long mLastClickTime = 0;

    public EnterpriseAdapter(int layoutResId, @Nullable List<ServiceBean.DataDTO.ColumnListDTO.ColumnListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ServiceBean.DataDTO.ColumnListDTO.ColumnListBean columnListDTO) {

        TextView textView = helper.getView(R.id.enterprise_tv);
        textView.setText(columnListDTO.getName());
        LinearLayout linearLayout = helper.getView(R.id.service_linear);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.enterprise_iv);

        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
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

    /**
     * A click 0 to 500 ms after the last accepted one is rejected without moving the timestamp:
     * with the last accepted click at 1000, a tap at 1300 is rejected and a tap at 1600 (gap 600)
     * is accepted. A negative gap from a clock change counts as accepted.
     */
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
