package com.app.huole.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an image from a web address or a local file path in an ImageView.
 */
public class ImageHelper {

    private static ImageHelper instance;

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    private ImageHelper() {
    }

    /**
     * Web images are cached. A local file is read afresh each time, since the screens write new
     * photos under the same file name.
     */
    public void display(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.contains("://")) {
            ImageLoader.getInstance().displayImage(path, imageView, UniversalImageLoaderUtil.createHasCacheBuilder());
        } else {
            ImageLoader.getInstance().displayImage("file://" + path, imageView, UniversalImageLoaderUtil.createNoCacheBuilder());
        }
    }
}
