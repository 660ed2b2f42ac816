/*
 * Thin Glide helpers for three kinds of image. Network images use the error icon both while
 * loading and on failure. Avatars skip animations and use the avatar icon for both cases. Local
 * resource images are loaded with no placeholder.
 */
package com.ixnofen.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnofen.android.R;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    /**
     * 加载网络图片，默认占位图
     */
    public static void withDefault(Context context, String url, ImageView imageView) {
        // The same drawable serves as placeholder and error image, so the user sees the error icon
        // while the image loads.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_error)
                .error(R.mipmap.ic_error)
                .into(imageView);
    }

    /**
     * 加载头像（圆形控件不能用渐变动画）
     */
    public static void withAvator(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(R.mipmap.ic_avator)
                .error(R.mipmap.ic_avator)
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void withResImg(Context context, int resId, ImageView imageView) {
        // No placeholder or error image is set, so the view shows nothing until the resource
        // decodes.
        Glide.with(context)
                .load(resId)
                .into(imageView);
    }
}
