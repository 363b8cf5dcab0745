/*
 * Builds one full-size, center-cropped ImageView per drawable id for a ViewPager. A page is built
 * when the pager asks for its position and removed when the pager discards it, and the ImageView
 * itself serves as the page key.
 */
package com.dravanix.dravanix_module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: one full-page image per resource id.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> list;

    public ViewPagerAdapter(Context context, List<Integer> list) {
        this.context = context;
        // A copy: StartActivity.finish() clears its own list while the pager may still lay out.
        this.list = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        // The count is fixed when the adapter is built, because only the copy is read; later
        // changes to the caller's list add or remove no page.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity test is enough, because instantiateItem returns the ImageView itself as the
        // page object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(list.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
