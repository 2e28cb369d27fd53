package com.app.huole.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class FileUtils {

    /**
     * Folder for photos taken, picked and compressed before upload; ends with a separator.
     */
    public static String imageFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "huole" + File.separator + "image" + File.separator;
}
