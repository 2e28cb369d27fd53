/*
 * Thin wrappers over the universal-image-loader singleton. Each displays a URI in an ImageView
 * with cached, uncached or default display options, and optionally a placeholder resource passed
 * to the options builder.
 */
package com.app.huole.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 简化ImageLoader 的使用
 */
public class ImageLoaderUtil {


    /**
     * 使用缓存加载
     */
    public static void displayCache(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                UniversalImageLoaderUtil.createHasCacheBuilder());
    }


    /**
     * 使用缓存加载
     */
    public static void displayCache(String uri, ImageView imageView,int defaultBmp) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                UniversalImageLoaderUtil.createHasCacheBuilder(defaultBmp));
    }

    public static void displayImage(String url, ImageView imageView) {
        // Passes no options, so the loader's default display options from its configuration apply.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * 不加载缓存
     * */
    public static void displayNoCache(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                UniversalImageLoaderUtil.createNoCacheBuilder());
    }

    /**
     * 不加载缓存
     * */
    public static void displayNoCache(String uri, ImageView imageView,int defaultBmp) {
        ImageLoader.getInstance().displayImage(uri, imageView,
                UniversalImageLoaderUtil.createNoCacheBuilder(defaultBmp));
    }

}
