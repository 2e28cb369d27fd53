/*
 * Draws # followed by A to Z stacked vertically in equal-height cells and turns touches into
 * letter picks. On press or slide, the touch's y position selects a cell. The letter is reported
 * only when the cell changes, and the strip is tinted while pressed. On release or cancel the
 * selection clears and onTouchAssortUP fires. Drawing and touch share ASSORT and selectIndex, so
 * the cell a touch maps to is always the cell it is drawn in.
 */
package com.app.huole.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母导航条：竖排画出 # 和 A–Z，按下或滑过某个字母时把它交给
 * OnTouchAssortListener，抬起时通知 onTouchAssortUP。
 */
public class AssortView extends View {

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);

        void onTouchAssortUP();
    }

    /**
     * 27 entries; onDraw and onTouchEvent both divide the view's height by this count.
     */
    private static final String[] ASSORT = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int COLOR_TEXT = 0xFF666666;
    private static final int COLOR_PRESSED_BG = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前按下的字母下标，-1 为未按下 */
    private int selectIndex = -1;
    private OnTouchAssortListener onTouchAssortListener;

    public AssortView(Context context) {
        super(context);
        init();
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(COLOR_TEXT);
        paint.setTextAlign(Paint.Align.CENTER);
        // Using scaledDensity makes the 12 sp size follow the user's font-scale setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener onTouchAssortListener) {
        this.onTouchAssortListener = onTouchAssortListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While a finger is down, the whole strip gets a translucent dark tint.
        if (selectIndex >= 0) {
            canvas.drawColor(COLOR_PRESSED_BG);
        }
        // For example, a 540 px tall view gives 20 px cells, so cell i is centred at 20i + 10.
        float itemHeight = getHeight() / (float) ASSORT.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < ASSORT.length; i++) {
            // 文字基线放在每格中间
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(ASSORT[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same cell arithmetic as onDraw: y = 100 in a 540 px view gives 100 / 540 × 27 =
        // 5, which is "E".
        int index = (int) (event.getY() / getHeight() * ASSORT.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches outside the cell range are ignored, and sliding within one cell does not
                // report the same letter again.
                if (index >= 0 && index < ASSORT.length && index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (onTouchAssortListener != null) {
                        onTouchAssortListener.onTouchAssortListener(ASSORT[index]);
                    }
                }
                // Returning true on DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectIndex = -1;
                invalidate();
                if (onTouchAssortListener != null) {
                    onTouchAssortListener.onTouchAssortUP();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
