/*
 * Binds content items to rows with a title, a description, an optional label and a stretched
 * Fresco image, and opens the item's URL in WebActivity when its row is tapped. Any tap within 500
 * ms of the last accepted one is ignored, whichever row receives it.
 */
package com.dravanix.module_home.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.lib_core.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.view.WebActivity;

import java.util.List;

public class ConsultingAdapter extends BaseQuickAdapter<ColumnBean.DataDTO.ContentInfoListDTO, BaseViewHolder> {

    private long mLastClickTime = 0;

    public ConsultingAdapter(int layoutResId, @Nullable List<ColumnBean.DataDTO.ContentInfoListDTO> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ColumnBean.DataDTO.ContentInfoListDTO item) {
        helper.setText(R.id.consulting_name, item.getF_TITLE());
        helper.setText(R.id.consulting_title, item.getF_TITLEDESC());
        // The else branch clears the label so a reused row does not keep the previous item's text;
        // a label "News" shows as "- News -".
        if (item.getF_CONTENTLABEL() != null) {
            helper.setText(R.id.consulting_info, "- " + item.getF_CONTENTLABEL() + " -");
        } else {
            helper.setText(R.id.consulting_info, "");
        }
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.consulting_iv);
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        simpleDraweeView.setImageURI(item.getF_NARROWIMG());
        RelativeLayout rv_onclick = helper.getView(R.id.rv_onclick);
        rv_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    WebActivity.intentFor(getContext(), item.getUrl());
                }

            }
        });
    }


    /**
     * Returns true when 0 to 500 ms have passed since the last accepted click; the timestamp moves
     * only when a click is accepted.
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
