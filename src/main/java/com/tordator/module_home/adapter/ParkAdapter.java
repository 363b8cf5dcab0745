/*
 * Binds park content rows of description and rounded image, making the first row's image taller
 * than the rest. A tap posts a statistics event through EventBus and then opens the item's JOUPURL
 * in WebActivity, debounced by one timestamp the adapter shares across rows.
 */
package com.tordator.module_home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_home.R;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.bean.ParkBean;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkAdapter extends BaseQuickAdapter<ParkBean.ContentListDTO.ListDTO, BaseViewHolder> {
    public ParkAdapter(int layoutResId, List<ParkBean.ContentListDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParkBean.ContentListDTO.ListDTO item) {

        ImageView imageView = holder.getView(R.id.park_img);
        // Position 0 gets dp_200 height and every other position gets dp_155; both branches assign
        // a height, so a recycled view gets the right height for its new position.
        int index = getItemPosition(item);
        if (index == 0){
            imageView.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_200);
        }else {
            imageView.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_155);
        }

        holder.setText(R.id.park_title, item.getF_TITLEDESC());
        GlideUtil.getInstance().filletGlide(imageView,item.getF_NARROWIMG());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()){
                    EventBus.getDefault().post(new MessageWrap("statistics","yqtj"));
                    WebActivity.intentFor(getContext(),item.getJOUPURL());
                }

            }
        });
    }


    private long mLastClickTime = 0;
    /**
     * Returns true for taps 0 to 500 ms after the last accepted tap; a rejected tap does not move
     * the timestamp.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if ( 0 <= timeD && timeD <= 500L) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
