/*
 * Builds the display options passed to Universal Image Loader's displayImage, in four variants:
 * with or without caching, and with or without one placeholder drawable. All four share the same
 * decoding settings from base, and the placeholder variants layer withDefault on top before build.
 */
package com.app.huole.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options for Universal Image Loader. The defaultBmp variants show that drawable while
 * loading, for an empty address and when loading fails.
 */
public class UniversalImageLoaderUtil {

    /**
     * 使用内存和磁盘缓存
     */
    public static DisplayImageOptions createHasCacheBuilder() {
        return base(true).build();
    }

    public static DisplayImageOptions createHasCacheBuilder(int defaultBmp) {
        return withDefault(base(true), defaultBmp).build();
    }

    /**
     * 不使用缓存
     */
    public static DisplayImageOptions createNoCacheBuilder() {
        return base(false).build();
    }

    public static DisplayImageOptions createNoCacheBuilder(int defaultBmp) {
        return withDefault(base(false), defaultBmp).build();
    }

    /**
     * The one flag turns memory and disk caching on or off together. EXIF orientation is honoured,
     * so rotated camera photos show upright. RGB_565 stores two bytes a pixel instead of four,
     * with no alpha channel.
     */
    private static DisplayImageOptions.Builder base(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Uses the same drawable for the loading, empty-uri and failure states.
     */
    private static DisplayImageOptions.Builder withDefault(DisplayImageOptions.Builder builder, int defaultBmp) {
        return builder.showImageOnLoading(defaultBmp)
                .showImageForEmptyUri(defaultBmp)
                .showImageOnFail(defaultBmp);
    }
}
