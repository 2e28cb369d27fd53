/*
 * Runs once when the process starts, before any screen. It stores itself in a static field, copies
 * device and build values into Config's static fields, and then sets up the global ImageLoader
 * that later image loads depend on.
 */
package com.app.huole.base;

import android.app.Application;
import android.os.Build;

import com.app.huole.common.Config;
import com.app.huole.utils.AppUtil;
import com.app.huole.utils.UniversalImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: fills the device values in Config and sets up the image loader.
 */
public class CommonApplication extends Application {

    private static CommonApplication instance;

    public static CommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters below read instance without a check, so they work only after this
        // line has run.
        instance = this;
        initConfig();
        // Sets three loader threads, one cached size per image in memory, and a disk cache of 50 *
        // 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(UniversalImageLoaderUtil.createHasCacheBuilder())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Device and app values that other classes read from Config.
     */
    private void initConfig() {
        Config.BRAND = Build.BRAND;
        // If any getter throws, the assignments after it are skipped, and those Config fields keep
        // whatever they held before.
        try {
            Config.VERSION_NAME = AppUtil.getVersionName(this);
            Config.OSVersionName = AppUtil.getOSVersionName();
            Config.NET_STRING = AppUtil.getNetString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gives readers of VERSION_NAME a non-null value, even when the lookup threw or returned
        // null.
        if (Config.VERSION_NAME == null) {
            Config.VERSION_NAME = "";
        }
    }

    public static float getDensity() {
        return instance.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }
}
