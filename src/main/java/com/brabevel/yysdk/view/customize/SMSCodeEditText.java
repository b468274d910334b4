/*
 * Field limited to numeric input; both constructors set the input type, however the view is
 * created.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 短信验证码输入框：只输入数字
 */
public class SMSCodeEditText extends EditText {

    public SMSCodeEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public SMSCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any inputType given in the layout attributes.
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
