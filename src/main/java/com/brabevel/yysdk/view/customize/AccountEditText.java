/*
 * Account field that shows an arrow on its right when history accounts exist, calls back when the
 * arrow is tapped, and animates its bottom border on focus. setIsOptionalAccount and
 * setIsDownBottom each store their flag and redraw the arrow while keeping the other compound
 * drawables. onTouchEvent turns the arrow up before calling the callback. The border itself is
 * drawn by BorderEditText.
 */
package com.brabevel.yysdk.view.customize;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brabevel.yysdk.callback.ViewOnClickCallback;

/**
 * 账号输入框：有历史账号时右侧显示下拉箭头，点击箭头回调 optionalAccount；获得焦点时底部边框按进度展开
 */
public class AccountEditText extends BorderEditText {
    private ViewOnClickCallback optionalAccount;
    /**
     * Both flags start false, so no arrow shows until setIsOptionalAccount(true).
     */
    private boolean isOptionalAccount = false;
    private boolean isDownBottom = false;

    public AccountEditText(Context context) {
        this(context, null);
    }

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置历史账号下拉回调
     */
    public void setOptionalAccount(ViewOnClickCallback optionalAccount) {
        this.optionalAccount = optionalAccount;
    }

    /**
     * 是否有历史账号（显示下拉箭头）
     */
    public void setIsOptionalAccount(boolean isOptionalAccount) {
        this.isOptionalAccount = isOptionalAccount;
        showArrow();
    }

    /**
     * 历史账号列表是否展开（箭头朝上）
     */
    public void setIsDownBottom(boolean isDownBottom) {
        this.isDownBottom = isDownBottom;
        showArrow();
    }

    private void showArrow() {
        Drawable[] drawables = getCompoundDrawables();
        // Null removes the right drawable when there is no history account.
        Drawable arrow = isOptionalAccount ? getContext().getDrawable(isDownBottom ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float) : null;
        // Slots 0, 1 and 3 are passed back so the left, top and bottom drawables survive the
        // change.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], arrow, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击右侧箭头展开历史账号
        if (isOptionalAccount && event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setIsDownBottom(true);
            optionalAccount.onClick();
            // Returning true skips EditText's own handling of this touch.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // With a single end value the animator starts from the current progress, so a quick focus
        // change resumes from where the bar is.
        ObjectAnimator.ofInt(this, new BorderProgressProperty(Integer.class, "borderProgress"), focused ? 100 : 0).start();
    }
}
