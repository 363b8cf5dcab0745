/*
 * Binds each OptionBean to one list row of the given layout. The image from getImg is loaded into
 * order_img through GlideUtil, and getName fills order_title.
 */
package com.dravanix.module_me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_me.R;
import com.dravanix.module_me.bean.OptionBean;
import com.dravanix.user.util.GlideUtil;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    public OptionAdapter(int layoutResId, List<OptionBean> data) {
        super(layoutResId, data);
    }

    /**
     * The base adapter calls this for each row it binds, and row views are reused, so both views
     * are set every time.
     */
    @Override
    protected void convert(BaseViewHolder holder, OptionBean bean) {
        ImageView view = holder.getView(R.id.order_img);
        GlideUtil.getInstance().setGlide(view, bean.getImg());
        holder.setText(R.id.order_title, bean.getName());
    }
}
