/*
 * Wraps Glide calls that load an image into an ImageView. The variants differ only in the
 * transformation, error image or caching they apply, and each request is tied to the view's own
 * context. A lazily created single instance serves all callers.
 */
package com.dravanix.user.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dravanix.user.R;

/**
 * Glide 图片加载
 */
public class GlideUtil {
    private static GlideUtil glideUtil;

    public static GlideUtil getInstance() {
        if (glideUtil == null) {
            glideUtil = new GlideUtil();
        }
        return glideUtil;
    }

    /**
     * 本地资源图片
     */
    public void setGlide(ImageView imageView, int res) {
        // res is a drawable resource id, loaded with Glide's default options.
        Glide.with(imageView.getContext()).load(res).into(imageView);
    }

    /**
     * 圆角图片 (url or file)
     */
    public void filletGlide(ImageView imageView, Object model) {
        // RoundedCorners takes its radius in pixels, so 10 is ten pixels whatever the screen
        // density; card_error is shown when the load fails.
        Glide.with(imageView.getContext()).load(model)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.card_error))
                .into(imageView);
    }

    /**
     * 轮播图
     */
    public void setBanner(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().error(R.mipmap.card_error)).into(imageView);
    }

    /**
     * 头像: circle
     */
    public void setMeImg(ImageView imageView, String url) {
        // CircleCrop crops to the centred circle; unlike filletGlide and setBanner, no error image
        // is set.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * 图形验证码: the URL stays the same while the image changes, so nothing is cached
     */
    public void setGlideUrl(ImageView imageView, String url) {
        // skipMemoryCache bypasses the memory cache and DiskCacheStrategy.NONE the disk cache, so
        // every call fetches the image anew.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
