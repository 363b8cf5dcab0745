/*
 * Binds top-level service columns into the same cell layout the enterprise grid uses, showing name
 * and picture, and a tap on the cell opens WebActivity at the column's URL. A timestamp kept per
 * adapter in isFastDoubleClick drops a tap that comes 500 ms or less after the last accepted one.
 */
package com.dravanix.module_service.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravanix.module_service.R;
import com.dravanix.user.bean.ServiceBean;
import com.dravanix.user.view.WebActivity;

import java.util.List;

public class LifeAdapter extends BaseQuickAdapter<ServiceBean.DataDTO.ColumnListDTO, BaseViewHolder> {

    /**
     * Shared by every cell of this adapter; starting at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;


    public LifeAdapter(int layoutResId, List<ServiceBean.DataDTO.ColumnListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBean.DataDTO.ColumnListDTO columnListDTO) {
        TextView textView = holder.getView(R.id.enterprise_tv);
        textView.setText(columnListDTO.getName());
        LinearLayout linearLayout =  holder.getView(R.id.service_linear);

        SimpleDraweeView simpleDraweeView =  holder.findView(R.id.enterprise_iv);

        // No scale type is set here, so the view keeps whatever scaling its hierarchy already has.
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
        long timeD = time - mLastClickTime;
        // A gap of exactly 500 is still dropped; a gap below zero passes and resets the timestamp.
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
