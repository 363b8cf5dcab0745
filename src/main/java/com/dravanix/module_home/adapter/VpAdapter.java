/*
 * Shows pages of menu entries, where each page is a full-size RecyclerView built in code that lays
 * out its entries in a four-column grid through a CardAdapter. Each bind makes a fresh layout
 * manager and CardAdapter, so every page has its own double-click timestamp.
 */
package com.dravanix.module_home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.module_home.R;
import com.dravanix.user.bean.MenusBean;

import java.util.List;

public class VpAdapter extends RecyclerView.Adapter<VpAdapter.ViewHolder> {

    /**
     * One inner list per page; the outer list's size is the page count.
     */
    private List<List<MenusBean.DataDTO>> pageDataList;

    public VpAdapter(List<List<MenusBean.DataDTO>> pageDataList) {
        this.pageDataList = pageDataList;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated; the page itself is a RecyclerView that fills its parent in both
        // dimensions.
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(recyclerView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Replacing the manager and adapter on every bind means a reused page shows only the
        // entries for its new position.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(),4)); // 根据需要设置布局管理器

        CardAdapter cardAdapter = new CardAdapter(R.layout.card_layout, pageDataList.get(position));
        holder.recyclerView.setAdapter(cardAdapter);
    }

    @Override
    public int getItemCount() {
        return pageDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        ViewHolder(@NonNull RecyclerView itemView) {
            super(itemView);
            recyclerView = itemView;
        }
    }
}
