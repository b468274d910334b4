/*
 * Text field that shows a clear icon on its right while it is focused and not empty, and empties
 * itself when that icon is tapped. Text changes and focus changes both re-evaluate the icon, and
 * onTouchEvent clears only while the icon is present.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除按钮，点击清空内容
 */
public class ClearButtonEditText extends EditText {

    public ClearButtonEditText(Context context) {
        super(context);
    }

    public ClearButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // The drawables are replaced only when visibility actually flips, not on every keystroke.
        if (show != (drawables[2] != null)) {
            // Left, top and bottom drawables are passed back unchanged.
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], show ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        showClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The total right padding includes the icon width, so this is a hit test on the icon;
        // checking the icon first stops taps on the right edge from clearing text while it is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // setText fires onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
