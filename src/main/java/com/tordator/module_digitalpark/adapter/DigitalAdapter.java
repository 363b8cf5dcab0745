/*
 * Binds each Integer item of a horizontal list to one image view, choosing between two mipmap
 * images by whether the value is zero.
 */
package com.tordator.module_digitalpark.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_digitalpark.R;

import java.util.List;

public class DigitalAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {


    public DigitalAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer integer) {

    // Zero selects ceshi1 and any other value, including 1, selects ceshi2; with the list [0, 1]
    // the rows show ceshi1 then ceshi2.
    if(integer==0){
        ((ImageView)helper.getView(R.id.digital_img)).setImageResource(R.mipmap.ceshi1);
    }else{
        ((ImageView)helper.getView(R.id.digital_img)).setImageResource(R.mipmap.ceshi2);
    }


    }



}
