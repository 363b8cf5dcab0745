/*
 * Binds consulting content rows of title, description, optional label and image, and opens the
 * row's URL in WebActivity on a tap. Taps are debounced by one timestamp that every row of the
 * adapter shares.
 */
package com.tordator.module_home.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lib_core.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.view.WebActivity;

import java.util.List;

public class ConsultingAdapter extends BaseQuickAdapter<ColumnBean.DataDTO.ContentInfoListDTO, BaseViewHolder> {


    public ConsultingAdapter(int layoutResId, List<ColumnBean.DataDTO.ContentInfoListDTO> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean.DataDTO.ContentInfoListDTO item) {
        helper.setText(R.id.consulting_name, item.getF_TITLE());
        helper.setText(R.id.consulting_title, item.getF_TITLEDESC());


        // A null label sets empty text, so a recycled row does not keep an earlier item's label;
        // otherwise the label is shown as "- label -".
        if (item.getF_CONTENTLABEL() != null) {
            helper.setText(R.id.consulting_info, "- " + item.getF_CONTENTLABEL() + " -");
        } else {
            helper.setText(R.id.consulting_info, "");
        }

        SimpleDraweeView view = helper.getView(R.id.consulting_iv);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        view.setImageURI(item.getF_NARROWIMG());

        ((RelativeLayout) helper.getView(R.id.rv_onclick)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!isFastDoubleClick()){
                    WebActivity.intentFor(getContext(),item.getUrl());
                    }

            }
        });





    }

    private long mLastClickTime = 0;

    /**
     * Returns true for a tap 0 to 500 ms after the last accepted one; a rejected tap leaves the
     * timestamp unchanged, so the next check still measures from the accepted tap.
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
