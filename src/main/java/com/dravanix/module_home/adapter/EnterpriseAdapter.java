/*
 * Binds content items to cards with a title, a description and an image loaded through GlideUtil,
 * and opens the item's URL when the image is tapped. Every card gets a 15 dp left margin, and only
 * the last card also gets a 15 dp right margin.
 */
package com.dravanix.module_home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_home.R;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.view.WebActivity;

import java.util.List;

public class EnterpriseAdapter extends BaseQuickAdapter<ColumnBean.DataDTO.ContentInfoListDTO, BaseViewHolder> {

    private long mLastClickTime = 0;
    /**
     * The list passed to the constructor, used only to find the last index.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> listDTOS;

    public EnterpriseAdapter(int layoutResId, @Nullable List<ColumnBean.DataDTO.ContentInfoListDTO> data) {
        super(layoutResId, data);
        listDTOS=data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ColumnBean.DataDTO.ContentInfoListDTO item) {

        helper.setText(R.id.enterprise_name, item.getF_TITLE());
        helper.setText(R.id.enterprise_title, item.getF_TITLEDESC());
        LinearLayout linearLayout = helper.getView(R.id.enterprise_line);
        ImageView imageView = helper.getView(R.id.enterprise_iv);
        // getItemPosition gives the item's index in the adapter data; with 4 items, only index 3
        // equals size()-1, so only that card gets margins on both sides.
        if (getItemPosition(item)==listDTOS.size()-1){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),0,getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),0);
            linearLayout.setLayoutParams(layoutParams);
        }else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),0,0,0);
            linearLayout.setLayoutParams(layoutParams);
        }

        GlideUtil.getInstance().filletGlide(imageView, item.getF_NARROWIMG());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()){
                    WebActivity.intentFor(getContext(), item.getUrl());
                }
            }
        });
    }

    /**
     * Returns true when 0 to 500 ms have passed since the last accepted click; rejected taps leave
     * the timestamp unchanged, so only one tap per window opens a page.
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
