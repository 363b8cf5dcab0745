/*
 * Binds one featured provider per row with its type and title text, a large image loaded through
 * SimpleDraweeView and a small icon loaded through GlideUtil. A tap anywhere on the row opens
 * WebActivity at the entry's JOUPURL, and there is no double-tap filter here.
 */
package com.dravanix.module_service.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravanix.module_service.R;
import com.dravanix.user.bean.ColumnListBean;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.view.WebActivity;

import java.util.List;

public class ProviderAdapter extends BaseQuickAdapter<ColumnListBean.ContentListDTO.ListDTO, BaseViewHolder> {
    public ProviderAdapter(int layoutResId, List<ColumnListBean.ContentListDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ColumnListBean.ContentListDTO.ListDTO listDTO) {
        LinearLayout provider_layout = holder.getView(R.id.provider_layout);
        holder.setText(R.id.provider_platform, listDTO.getF_TYPE());
        holder.setText(R.id.provider_title, listDTO.getF_TITLE());
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.provider_img);
        simpleDraweeView.setImageURI(listDTO.getF_SERVERIMG());
        ImageView provider_icon = holder.getView(R.id.provider_icon);
        // The icon is a plain ImageView, so its image goes through GlideUtil instead of a URI set
        // on the view.
        GlideUtil.getInstance().setMeImg(provider_icon, listDTO.getF_NARROWIMG());


        provider_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.intentFor(getContext(), listDTO.getJOUPURL());

            }
        });
    }
}
