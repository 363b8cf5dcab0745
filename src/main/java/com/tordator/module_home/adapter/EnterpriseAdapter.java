/*
 * Binds enterprise content rows of title, description and rounded image, sets each row's margins
 * by its position, and opens the item's URL in WebActivity when the image is tapped. The tap
 * debounce uses one timestamp shared by all rows.
 */
package com.tordator.module_home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_home.R;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.view.WebActivity;

import java.util.List;

public class EnterpriseAdapter extends BaseQuickAdapter<ColumnBean.DataDTO.ContentInfoListDTO, BaseViewHolder> {


    /**
     * The same list reference given to the constructor; the last-row check compares positions
     * against its size.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> listDTOS;

    public EnterpriseAdapter(int layoutResId, List<ColumnBean.DataDTO.ContentInfoListDTO> data) {
        super(layoutResId, data);
        listDTOS = data;
    }



    @Override
    protected void convert(BaseViewHolder helper, ColumnBean.DataDTO.ContentInfoListDTO item) {
        helper.setText(R.id.enterprise_name, item.getF_TITLE());
        helper.setText(R.id.enterprise_title, item.getF_TITLEDESC());
        LinearLayout linearLayout = helper.getView(R.id.enterprise_line);
        ImageView imageView = helper.getView(R.id.enterprise_iv);



        // Only the last row gets a dp_15 right margin as well as the left one. With three items,
        // index 2 gets both margins and indexes 0 and 1 get only the left one. Both branches set
        // all margins, so a recycled view never keeps the other branch's values.
        int index = getItemPosition(item);
        if (index == listDTOS.size()-1){
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),0,getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),0);
            linearLayout.setLayoutParams(layoutParams);
        }else {
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15),0,0,0);
            linearLayout.setLayoutParams(layoutParams);
        }


        GlideUtil.getInstance().filletGlide(imageView,item.getF_NARROWIMG());




        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!isFastDoubleClick()) {
                    WebActivity.intentFor(getContext(), item.getUrl());
                }

            }
        });


    }

    private long mLastClickTime = 0;

    /**
     * Returns true within 0 to 500 ms of the last accepted tap, and only an accepted tap updates
     * mLastClickTime.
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
