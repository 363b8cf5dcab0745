/*
 * Binds park content items to image cards with a description; the first card's image is 200 dp
 * tall and the rest are 155 dp. A tap posts a statistics event tagged yqtj on EventBus and then
 * opens the item's JOUPURL in WebActivity. Taps in the 500 ms window after an accepted tap are
 * ignored.
 */
package com.dravanix.module_home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_home.R;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.ParkBean;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParkAdapter extends BaseQuickAdapter<ParkBean.ContentListDTO.ListDTO, BaseViewHolder> {
    private long mLastClickTime = 0;

    public ParkAdapter(int layoutResId, @Nullable List<ParkBean.ContentListDTO.ListDTO> data) {
        super(layoutResId, data);

    }



    @Override
    protected void convert(BaseViewHolder helper, ParkBean.ContentListDTO.ListDTO contentInfoListDTO) {

        ImageView park_img = helper.getView(R.id.park_img);
        // Both branches set the height so a reused view does not keep the first card's 200 dp; the
        // position comes from the item's index in the adapter data.
        if (getItemPosition(contentInfoListDTO) == 0) {
            ViewGroup.LayoutParams layoutParams = park_img.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_200);
        } else {
            ViewGroup.LayoutParams layoutParams = park_img.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_155);
        }

        helper.setText(R.id.park_title, contentInfoListDTO.getF_TITLEDESC());
        GlideUtil.getInstance().filletGlide(park_img, contentInfoListDTO.getF_NARROWIMG());


        park_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    // The event goes out before the page opens, and only for taps that pass the
                    // double-click check.
                    EventBus.getDefault().post(new MessageWrap("statistics","yqtj"));
                    WebActivity.intentFor(getContext(), contentInfoListDTO.getJOUPURL());
                }

            }
        });

    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns true when 0 to 500 ms have passed since the last accepted click; the timestamp moves
     * only on accepted clicks.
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
