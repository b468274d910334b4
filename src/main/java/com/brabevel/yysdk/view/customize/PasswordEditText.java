package com.brabevel.yysdk.view.customize;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框：内容以密码形式显示；获得焦点时底部边框按进度展开
 */
public class PasswordEditText extends EditText {
    private final Paint borderPaint = new Paint();
    private int borderProgress = 0;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setColor(0xFF42BCF6);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public int getBorderProgress() {
        return borderProgress;
    }

    public void setBorderProgress(int borderProgress) {
        this.borderProgress = borderProgress;
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        ObjectAnimator.ofInt(this, new PasswordBorderProgressProperty(Integer.class, "borderProgress"), focused ? 100 : 0).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float border = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(getScrollX(), getHeight() - border, getScrollX() + getWidth() * borderProgress / 100f, getHeight(), borderPaint);
    }
}
