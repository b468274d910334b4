/*
 * Send-code button that, once countdown is called, disables itself and shows the seconds left for
 * 60 seconds, then restores its prompt. isOnClick tracks a run in progress so repeated countdown
 * calls are ignored. closeCountdown ends a run early by cancelling the timer and running its
 * finish step directly.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 获取验证码按钮：点击后 60 秒倒计时，期间不可点击
 */
public class VerificationCodeTextView extends TextView {
    /**
     * Kept for the colour lookups the timer makes.
     */
    private Context context;
    private boolean isOnClick = true;
    /**
     * One timer per view, made in init and restarted by each countdown.
     */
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
        // Each tick shows the seconds left in one colour; when it finishes, the prompt text and
        // clickability come back.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // Restores the prompt, its colour and clickability in one place, which
                // closeCountdown reuses.
                setClickable(true);
                isOnClick = true;
                setText("获取验证码");
                setTextColor(getResources().getColor(MappingDerUtil.getResource(context, "color", "yy_login_sign_up_now")));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds, so 4500 ms shows "4s".
                setText(((int) (millisUntilFinished / 1000)) + "s");
                setTextColor(getResources().getColor(MappingDerUtil.getResource(context, "color", "yy_login_forget_password")));
            }
        };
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
        // Calling onFinish directly resets the view even when no countdown was running.
        countDownTimer.onFinish();
    }
}
