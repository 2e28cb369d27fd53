/*
 * Gets a picture from the gallery, decodes a QR code in it with zxing, and opens the payment
 * screen with the decoded text. The picker opens on first creation and again from the button.
 * onActivityResult passes the chosen Uri to scan, which runs loadBitmap's two-pass read, then
 * decode, and finishes this screen only on success.
 */
package com.app.huole.ui.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.ui.home.ErWeiMaActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：读付款二维码（AppearErweimaActivity 显示的那种，内容是订单号 ordersn），
 * 用 zxing 解码后打开 ErWeiMaActivity 付款："order_id" = 解出的文字，"order_type" = "appear"。
 *
 * Camera stand-in: there is no camera preview here. The picture of the code comes from the gallery
 * (ACTION_GET_CONTENT, image/*), opened on start and by the "选择图片" button.
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Matches the gallery result in onActivityResult.
     */
    static final int CODE_PICK_IMAGE = 30;
    /**
     * Pictures are scaled down to about this many pixels on the long side before decoding.
     */
    static final int MAX_SIDE = 1024;

    ImageView ivScanImage;
    TextView tvScanHint;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.setTitle("扫一扫");
        title_bar.showLeftNavBack();
        ivScanImage = (ImageView) findViewById(R.id.ivScanImage);
        tvScanHint = (TextView) findViewById(R.id.tvScanHint);
        findViewById(R.id.btnScanPick).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A restored instance does not reopen the picker, for example after a configuration
        // change.
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScanPick:
                pickImage();
                break;
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CODE_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing; the screen stays open with its
        // hint.
        if (requestCode == CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            scan(data.getData());
        }
    }

    /**
     * Shows the picture, decodes it and, on success, opens the payment page and closes this one.
     */
    private void scan(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            tvScanHint.setText("无法读取图片");
            showShortToast("无法读取图片");
            return;
        }
        // The picture is shown before decoding, so the user can still see what was picked when no
        // code is found.
        ivScanImage.setImageBitmap(bitmap);
        String orderSn = decode(bitmap);
        if (TextUtils.isEmpty(orderSn)) {
            tvScanHint.setText("未识别到二维码");
            showShortToast("未识别到二维码");
            return;
        }
        startActivity(new Intent(this, ErWeiMaActivity.class)
                .putExtra("order_id", orderSn)
                .putExtra("order_type", "appear"));
        finish();
    }

    /**
     * @return the decoded text, or null when no QR code is found
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // One int per pixel: a 1024x768 picture needs 786,432 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // Restricting the formats to QR, adding TRY_HARDER and reading the content as UTF-8
        // narrows the search and improves recognition.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Reads the picture, scaled down by a power of two so its long side is near MAX_SIDE.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Example: for a 4000x3000 picture, 4000/2 = 2000 ≥ 1024 raises sample to 2, and
            // 4000/4 = 1000 < 1024 stops the loop, so the decoded long side is 2000.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            // Fresh options clear inJustDecodeBounds, so the second pass decodes pixels at the
            // chosen sample size.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            logger.debug("read image failed: " + e);
            return null;
        }
    }
}
