/*
 * Base for fields that draw a coloured bar along their bottom edge whose width follows
 * borderProgress from 0 to 100. setBorderProgress invalidates so each animated step repaints, and
 * onDraw paints the bar after the text.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框底部边框按进度（0-100）展开，进度由子类在获得焦点时用动画驱动
 */
abstract class BorderEditText extends EditText {
    private final Paint borderPaint = new Paint();
    private int borderProgress = 0;

    BorderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(0xFF42BCF6);
    }

    public int getBorderProgress() {
        return borderProgress;
    }

    public void setBorderProgress(int borderProgress) {
        this.borderProgress = borderProgress;
        // Without invalidate an animation would change the value but not what is on screen.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is 2 dp thick, e.g. 6 px at density 3.
        float border = 2 * getResources().getDisplayMetrics().density;
        // Offset by getScrollX so the bar stays under the visible area when the text scrolls; at
        // width 400 and progress 50 it is 200 px long.
        canvas.drawRect(getScrollX(), getHeight() - border, getScrollX() + getWidth() * borderProgress / 100f, getHeight(), borderPaint);
    }
}
