/*
 * Binds message rows of subject, content and creation time, hiding the marker view m_dian for
 * messages whose state is 1.
 */
package com.tordator.module_home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_home.R;
import com.tordator.user.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataDTO.ListDTO, BaseViewHolder> {

    public MessageAdapter(int layoutResId, List<MessageBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.DataDTO.ListDTO item) {
        // Rows are not recycled, so a marker hidden for one message is not carried into another
        // row; the branch below never makes it visible again.
        holder.setIsRecyclable(false);
        holder.setText(R.id.m_title, item.getMsgSubject());
        holder.setText(R.id.m_msg, item.getMsgContent());
        holder.setText(R.id.m_time, item.getCreationTime());
        View view = holder.getView(R.id.m_dian);
        Integer msgState = item.getMsgState();
        if(msgState==1){
            view.setVisibility(View.GONE);
        }
    }
}
