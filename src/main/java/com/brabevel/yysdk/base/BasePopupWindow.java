/*
 * The defaults are set in the constructor, so subclasses can still change them afterwards.
 */
package com.brabevel.yysdk.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * SDK 弹出窗口：默认铺满屏幕、可获取焦点，背景透明，点击外部关闭
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set because older Android versions dismiss a PopupWindow on an
        // outside touch only when it has one.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
