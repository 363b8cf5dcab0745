/*
 * Binds a list of integer flags to rows that each show one image in digital_img, choosing between
 * two mipmap images by the flag's value.
 */
package com.dravanix.module_digitalpark.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_digitalpark.R;

import java.util.List;

public class DigitalAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public DigitalAdapter( int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId,data);
    }



    @Override
    protected void convert(BaseViewHolder helper, Integer flag) {

        // Flag 0 selects ceshi1 and any other value selects ceshi2; a null element throws when it
        // is unboxed for this comparison.
        if (flag==0){
            ((ImageView)helper.getView(R.id.digital_img)).setImageResource(R.mipmap.ceshi1);
        }else
        ((ImageView)helper.getView(R.id.digital_img)).setImageResource(R.mipmap.ceshi2);

    }

}
