/*
 * Radio button that can also be unchecked by tapping it again.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 勾选按钮：点击在选中与未选中之间切换
 */
public class PayRadioButton extends RadioButton {

    public PayRadioButton(Context context) {
        super(context);
    }

    public PayRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        // RadioButton's own toggle only ever checks; flipping here lets a second tap clear it.
        setChecked(!isChecked());
    }
}
