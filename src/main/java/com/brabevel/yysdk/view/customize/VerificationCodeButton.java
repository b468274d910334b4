/*
 * Button that runs a 60-second verification-code countdown, showing the seconds left as its label
 * and disabling itself until time runs out. countdown() switches to a gray background, blocks
 * clicks and starts a CountDownTimer. Either the timer's onFinish or closeCountdown() restores the
 * blue background, clickability and the prompt text. The shared isOnClick flag lets only one
 * countdown run at a time.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.brabevel.yysdk.utils.MappingDerUtil;

public class VerificationCodeButton extends Button {
    private CountDownTimer countDownTimer;
    Context context;
    boolean isOnClick = true;

    public VerificationCodeButton(Context context) {
        super(context);
        this.init(context);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
    }

    /**
     * 关闭验证码倒计时
     */
    public void closeCountdown() {
        // Cancels the timer built by countdown so onFinish cannot fire later, then applies the
        // same ready state onFinish would.
        countDownTimer.cancel();
        setClickable(true);
        isOnClick = true;
        setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
        setText("获取验证码");
    }

    /**
     * 验证码计时
     */
    public void countdown() {
        // 判断是否允许点击
        if (!isOnClick) {
            return;
        }
        // Ticks every 1000 ms over 60000 ms; the division truncates, so 45300 ms left gives
        // 45300/1000 = 45 and the label "45s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                setText(time + "s");
            }

            @Override
            public void onFinish() {
                setClickable(true);
                isOnClick = true;
                setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
                setText("获取验证码");
            }
        };
        // Clearing isOnClick here makes a repeat call return at the guard above instead of
        // starting a second timer.
        setClickable(false);
        isOnClick = false;
        setBackgroundResource(MappingDerUtil.getResource(context, "drawable", "gray_a9a9a9_radius15"));
        countDownTimer.start();
    }
}
