/*
 * Binds one provider entry from the paged column list to a row: type and title go to two text
 * views, the server image to a Fresco drawee, and the narrow image to an ImageView through
 * GlideUtil. Tapping the row opens the entry's JOUPURL in WebActivity; there is no fast-tap filter
 * here, so each tap calls WebActivity.intentFor.
 */
package com.tordator.module_service.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tordator.module_service.R;
import com.tordator.user.bean.ColumnListBean;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.view.WebActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProviderAdapter extends BaseQuickAdapter<ColumnListBean.ContentListDTO.ListDTO, BaseViewHolder> {
    public ProviderAdapter(int layoutResId, @Nullable List<ColumnListBean.ContentListDTO.ListDTO> data) {
        super ( layoutResId,data );
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ColumnListBean.ContentListDTO.ListDTO listDTO) {
        LinearLayout linearLayout = holder.getView ( R.id.provider_layout );
        holder.setText(R.id.provider_platform,listDTO.getF_TYPE());
        holder.setText(R.id.provider_title,listDTO.getF_TITLE());
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.provider_img);
        simpleDraweeView.setImageURI(listDTO.getF_SERVERIMG());
        ImageView imageView = holder.getView(R.id.provider_icon);
        // Two image paths are used per row: Fresco for the large picture above, GlideUtil for this
        // small icon.
        GlideUtil.getInstance().setMeImg(imageView,listDTO.getF_NARROWIMG());
        linearLayout.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                WebActivity.intentFor ( getContext (),listDTO.getJOUPURL () );
            }
        } );
    }
}
