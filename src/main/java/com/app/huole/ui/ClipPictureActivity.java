/*
 * Loads the picture at the "pic" path, scaled down to at most MAX_SIDE, into a ClipView inside
 * layoutClip. On the OK button it asks the view for the framed square and writes it over the same
 * path as a JPEG. ClipView fits the picture and centres the square in onSizeChanged, moves the
 * square on drag while keeping it inside the picture, and maps it back to bitmap pixels in clip().
 */
package com.app.huole.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.utils.ImageUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "pic" extra to a square: the user drags the square frame over the
 * picture, and 确定 writes the framed part back to the same file and answers RESULT_OK. Going back
 * leaves the file as it was.
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {

    /** Longest side of the picture as loaded, and side of the saved square at most. */
    static final int MAX_SIDE = 1024;
    /**
     * clip() caps the saved side at this value, so a 768-pixel framed region is scaled down to 480
     * by 480.
     */
    static final int OUT_SIDE = 480;

    String picPath;
    ClipView clipView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_clip_picture;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // title_bar is used without a null check, so the layout has to contain R.id.title_bar.
        title_bar.showLeftNavBack();
        title_bar.setTitle("裁剪图片");
        picPath = getIntent().getStringExtra("pic");
        Bitmap bitmap = picPath == null ? null : ImageUtil.decodeFile(picPath, MAX_SIDE);
        // A missing extra or an unreadable file closes the screen at once. The return leaves
        // clipView null and the OK button without a listener.
        if (bitmap == null) {
            showShortToast("获取照片失败，请重试");
            finish();
            return;
        }
        clipView = new ClipView(this, bitmap);
        ((FrameLayout) findViewById(R.id.layoutClip)).addView(clipView);
        findViewById(R.id.btnClipOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bitmap clipped = clipView.clip();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(picPath);
            // Writes JPEG at quality 90 over the source file. RESULT_OK and finish happen only if
            // opening the file did not throw; otherwise the screen stays open for another try.
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            showShortToast("保存图片失败，请重试");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Shows the picture fitted to the view with a square frame, as large as the picture allows,
     * that follows the finger.
     */
    static class ClipView extends View {
        final Bitmap bitmap;
        final RectF imageRect = new RectF();
        final RectF frame = new RectF();
        final Paint framePaint = new Paint();
        final Paint shadePaint = new Paint();
        float lastX, lastY;

        ClipView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(3);
            shadePaint.setColor(Color.argb(140, 0, 0, 0));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the bitmap inside the view. Example: a 1024x768 bitmap in a 1080x1500 view
            // gives scale = min(1.0547, 1.953) = 1.0547, so the picture is 1080x810 with imageRect
            // top 345 and bottom 1155. The frame side is 810, which puts the frame at left 135 and
            // right 945.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float side = Math.min(iw, ih);
            frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // The top and bottom bands span the picture's full width. The side bands cover only
            // the frame's height, so the four shades never overlap.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Returning true on DOWN is what makes the view receive the MOVE events that
                    // follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX, dy = event.getY() - lastY;
                    // Clamps each step so the frame stays inside imageRect. In the example, dx is
                    // held to [-135, 135], and dy to [0, 0] because the frame already fills the
                    // picture's height.
                    dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                    dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                    frame.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
            }
            return super.onTouchEvent(event);
        }

        /**
         * The framed part of the picture, at most OUT_SIDE pixels a side.
         */
        Bitmap clip() {
            // A zero width means onSizeChanged has not laid the view out yet, so the uncropped
            // bitmap is returned.
            if (imageRect.width() <= 0) {
                return bitmap;
            }
            // Converts view pixels to bitmap pixels: 1024 / 1080 ≈ 0.948, so frame 135..945 by
            // 345..1155 maps to src 128..896 by 0..768.
            float scale = bitmap.getWidth() / imageRect.width();
            Rect src = new Rect(Math.round((frame.left - imageRect.left) * scale),
                    Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale),
                    Math.round((frame.bottom - imageRect.top) * scale));
            // Trims any rounding overrun past the bitmap's edges.
            src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            int side = Math.min(OUT_SIDE, Math.min(src.width(), src.height()));
            // RGB_565 stores no alpha, which suits a JPEG that has none.
            Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.RGB_565);
            new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, side, side), null);
            return out;
        }
    }
}
