package com.app.huole.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageUtil {

    /** Longest side, in pixels, of a compressed image. */
    static final int MAX_SIDE = 1280;

    /** Compressed images are brought under this size where the quality floor allows. */
    static final int MAX_BYTES = 200 * 1024;

    /**
     * Reads the image at path, scaled down by a power of two to at most maxSide pixels a side;
     * null when it can't be read.
     */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the image at srcPath down to at most MAX_SIDE pixels a side and writes it as JPEG to
     * outPath, which may be srcPath itself. Returns outPath, or null when the image can't be read
     * or written.
     */
    public static String compressImage(String srcPath, String outPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(outPath) || !new File(srcPath).isFile()) {
            return null;
        }
        Bitmap bitmap = decodeFile(srcPath, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 30) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File outFile = new File(outPath);
        if (outFile.getParentFile() != null) {
            outFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            out.writeTo(fos);
            return outPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
