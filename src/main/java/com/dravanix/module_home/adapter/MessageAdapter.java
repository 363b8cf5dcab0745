/*
 * Binds messages to rows that show subject, content and creation time, and hides the m_dian marker
 * when the message state is 1.
 */
package com.dravanix.module_home.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_home.R;
import com.dravanix.user.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataDTO.ListDTO, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataDTO.ListDTO item) {
        // Holders are not recycled, so a marker hidden for one message never carries over to
        // another row, because nothing sets it back to visible.
        helper.setIsRecyclable(false);
        helper.setText(R.id.m_title,item.getMsgSubject());
        helper.setText(R.id.m_msg,item.getMsgContent());
        helper.setText(R.id.m_time,item.getCreationTime());
        View view = helper.getView(R.id.m_dian);
        if (item.getMsgState()==1){
            view.setVisibility(View.GONE);
        }
    }
}
