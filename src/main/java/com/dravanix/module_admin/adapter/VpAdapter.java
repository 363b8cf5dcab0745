/*
 * Pages a menu by treating each element of the outer list as one page. Each page is a full-size
 * RecyclerView laid out as a four-column grid and backed by a fresh AdminAdapter over that page's
 * entries. The caller decides how entries are split into pages; this adapter only maps a page
 * index to its sublist.
 */
package com.dravanix.module_admin.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.module_admin.R;
import com.dravanix.user.bean.MenusBean;

import java.util.List;

public class VpAdapter  extends RecyclerView.Adapter<VpAdapter.ViewHolder> {
        private List<List<MenusBean.DataDTO>> pageDataList;


    public VpAdapter(List<List<MenusBean.DataDTO>> pageDataList) {
        this.pageDataList = pageDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The page view is built in code rather than inflated, so the holder wraps nothing but
        // this RecyclerView.
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind sets a new layout manager and adapter, so a recycled page view shows only its
        // new page. For example, position 1 shows pageDataList.get(1).
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 4));
        AdminAdapter adapter = new AdminAdapter(R.layout.admin_layout,pageDataList.get(position));
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return pageDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        ViewHolder(RecyclerView recyclerView) {
            super(recyclerView);
            this.recyclerView = recyclerView;
        }
    }
}
