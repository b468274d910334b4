/*
 * A dialog that records the chosen value before it is dismissed.
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.base.BaseDialog;

/**
 * 带回调的弹窗：关闭时 dismiss，按钮取值时记下取值后 dismiss
 */
public class CallbackDialog extends BaseDialog {

    public Object extra;
    /**
     * Stays -1 unless handleValue stores a choice.
     */
    public int value = -1;

    public CallbackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void close() {
        dismiss();
    }

    public static void handleValue(CallbackDialog dialog, int value, Object extra) {
        // Set before dismiss, so dismiss listeners already see the value.
        dialog.value = value;
        dialog.dismiss();
    }
}
