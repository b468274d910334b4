/*
 * Password field that masks its text and, like AccountEditText, animates its bottom border to 100
 * on focus and back to 0 on blur.
 */
package com.brabevel.yysdk.view.customize;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * 密码输入框：内容以密码形式显示；获得焦点时底部边框按进度展开
 */
public class PasswordEditText extends BorderEditText {

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set here, so the one-argument constructor, which delegates to this one, masks too.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        ObjectAnimator.ofInt(this, new PasswordBorderProgressProperty(Integer.class, "borderProgress"), focused ? 100 : 0).start();
    }
}
