package com.app.huole.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the device's camera or picks one from its album; both answer in the
 * activity's onActivityResult under the request id. The camera writes the photo to the out image
 * uri; the album answers with the picked image's uri in the result's data, which
 * getSelectPicPath turns into a file path.
 */
public class CameraUtil {

    private static CameraUtil instance;

    private int requestId;
    private Uri outImageUri;

    public static CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    private CameraUtil() {
    }

    public CameraUtil setRequestId(int requestId) {
        this.requestId = requestId;
        return this;
    }

    public CameraUtil setOutImageUri(Uri outImageUri) {
        this.outImageUri = outImageUri;
        return this;
    }

    /**
     * 拍照
     */
    public void takePhotoFromActivity(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outImageUri != null) {
            if ("file".equals(outImageUri.getScheme())) {
                File parent = new File(outImageUri.getPath()).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outImageUri);
        }
        activity.startActivityForResult(intent, requestId);
    }

    /**
     * 从相册选择
     */
    public void goAlbumViewActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestId);
    }

    /**
     * The file path of a picked image: a file uri's own path, or the media store's DATA column
     * for a content uri. Null when it can't be told.
     */
    public static String getSelectPicPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
