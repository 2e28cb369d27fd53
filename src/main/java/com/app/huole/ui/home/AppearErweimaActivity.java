/*
 * Displays a QR code for an order number and a countdown until the code expires, closing itself
 * once that time has run out. initPageView reads the order number and expiry timestamp from the
 * intent, converts the remaining time to milliseconds, schedules the countdown runnable on
 * mHandler and draws the QR image. The runnable then ticks once a minute, taking a minute off
 * expireTime and rendering it with getTimeFromInt until it reaches zero.
 */
package com.app.huole.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.valroto.library.utils.AndroidUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class AppearErweimaActivity extends BaseActivity {
    /**
     * 这个页面要显示一个二维码， 和剩余时间
     */

    private ImageView activityAppearErweimaImage;
    String mOrderString;
    long mOrderTime;
    long expireTime = 0;
    private TextView tvContent;
    boolean isFirstTime;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_appear_erweima;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        isFirstTime = true;
        title_bar.setTitle("二维码付款");
        title_bar.showLeftNavBack();
        if (getIntent() != null) {
            mOrderString = getIntent().getStringExtra("ordersn");
            mOrderTime = getIntent().getLongExtra("expire_ts", 0);
        }
        // 根据实际总时间戳，和本地时间做比较计算剩余时间
        expireTime = mOrderTime - System.currentTimeMillis() / 1000;
        // expire_ts is treated as Unix seconds, so the difference is in seconds and is scaled to
        // milliseconds here; an expiry one hour ahead gives 3,600,000. A missing extra leaves
        // mOrderTime at 0, giving a negative value and expiry on the first tick.
        expireTime *= 1000;
        activityAppearErweimaImage = (ImageView) findViewById(R.id.activity_appear_erweima_image);
        tvContent = (TextView) findViewById(R.id.tvContent);


        mHandler.postDelayed(runnable, 10);

        createImage();
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Checked before the decrement, so the tick that finds zero or less shows the toast
            // and finishes instead of posting itself again.
            if (expireTime <= 0) {
                showShortToast("已过期");
                finish();
            } else {
                // Worked example: 3,600,000 ms becomes 3,540,000 on the first tick, 10 ms after
                // start, which getTimeFromInt shows as 0小时59分.
                expireTime -= 60 * 1000;
                String timeStr = getTimeFromInt(expireTime);
                // The first tick shows the time computed from the order's expiry as well.
                if (isFirstTime) {
                    isFirstTime = false;
                    timeStr = getTimeFromInt(expireTime);
                }
                AndroidUtil.setTextSizeColor(tvContent, new String[]{"当前二维码", timeStr, "后过期"},
                        new int[]{getResources().getColor(R.color.grey_c), getResources().getColor(R.color.red), getResources().getColor(R.color.grey_c)}, new int[]{12, 12, 12});
                mHandler.postDelayed(this, 60 * 1000);
            }
        }
    };


    /**
     * Formats milliseconds as hours and minutes, dropping leftover seconds: 5,430,000 ms is 5430
     * s, or 90 minutes, shown as 1小时30分; zero or negative input gives 马上.
     */
    public static String getTimeFromInt(long time) {
        String result = "";
        if (time <= 0) {
            result = "马上";
        } else {
            time /= 1000;
            long qian = time / 60;
            int hour = (int) qian / 60;
            int minute = (int) qian % 60;
            result = String.format("%s小时%s分", hour, minute);
        }
        return result;
    }


    public void createImage() {
        String content = mOrderString;
        int width = 200, height = 200;

        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Pixels are ARGB in row-major order, index y * width + x, opaque black for set modules
        // and opaque white otherwise; if encoding threw, bitMatrix stays null and the image view
        // is left unchanged.
        if (bitMatrix != null) {
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            activityAppearErweimaImage.setImageBitmap(bitmap);
        }

    }
}
