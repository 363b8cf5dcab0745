/*
 * Binds top-level service columns to the same cell layout the fragment gives the enterprise grid:
 * convert sets the name, loads the picture into a Fresco drawee with its default scaling, and
 * opens the column's URL in WebActivity when the cell's container is tapped. A per-adapter
 * timestamp drops any tap that follows an accepted tap within 500 ms, across all cells.
 */
package com.tordator.module_service.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tordator.module_service.R;
import com.tordator.user.bean.ServiceBean;
import com.tordator.user.view.WebActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LifeAdapter extends BaseQuickAdapter<ServiceBean.DataDTO.ColumnListDTO , BaseViewHolder> {

    private long mLastClickTime = 0;

    public LifeAdapter(int layoutResId, @Nullable List<ServiceBean.DataDTO.ColumnListDTO> data) {
        super (layoutResId,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ServiceBean.DataDTO.ColumnListDTO columnListDTO) {
        TextView textView = holder.getView ( R.id.enterprise_tv );
        textView.setText ( columnListDTO.getName () );
        SimpleDraweeView simpleDraweeView = holder.findView ( R.id.enterprise_iv );
        simpleDraweeView.setImageURI(columnListDTO.getPicture());

        LinearLayout linearLayout = holder.getView ( R.id.service_linear );
        linearLayout.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    WebActivity.intentFor(getContext(), columnListDTO.getUrl());
                }
            }
        } );

    }

    /**
     * Rejects a tap whose gap from the last accepted tap is 0 to 500 ms inclusive; rejected taps
     * keep the old timestamp, so the window counts from the last accepted tap, not the last
     * attempt.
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
