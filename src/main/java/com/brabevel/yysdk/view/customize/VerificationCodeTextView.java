package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：点击后 60 秒倒计时，期间不可点击（计时器见 VerificationCodeTextView$1）
 */
public class VerificationCodeTextView extends TextView {
    private Context context;
    private boolean isOnClick = true;
    private CountDownTimer countDownTimer;

    public VerificationCodeTextView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        countDownTimer = new VerificationCodeTextView$1(this, 60000, 1000);
    }

    static Context access$000(VerificationCodeTextView view) {
        return view.context;
    }

    static boolean access$102(VerificationCodeTextView view, boolean isOnClick) {
        view.isOnClick = isOnClick;
        return isOnClick;
    }

    /**
     * 验证码计时
     */
    public void countdown() {
        // 倒计时中不再重复开始
        if (!isOnClick) {
            return;
        }
        setClickable(false);
        isOnClick = false;
        countDownTimer.start();
    }

    /**
     * 关闭验证码倒计时，恢复到计时结束时的状态
     */
    public void closeCountdown() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }
}
