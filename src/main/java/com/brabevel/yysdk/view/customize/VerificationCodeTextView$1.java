package com.brabevel.yysdk.view.customize;

import android.os.CountDownTimer;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * Countdown timer for VerificationCodeTextView. Each tick shows the seconds left in one colour;
 * when it finishes, the prompt text and clickability come back.
 */
class VerificationCodeTextView$1 extends CountDownTimer {
    final VerificationCodeTextView textView;

    VerificationCodeTextView$1(VerificationCodeTextView verificationCodeTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = verificationCodeTextView;
    }

    @Override
    public void onFinish() {
        this.textView.setClickable(true);
        VerificationCodeTextView.access$102(this.textView, true);
        this.textView.setText("获取验证码");
        this.textView.setTextColor(this.textView.getResources().getColor(MappingDerUtil.getResource(VerificationCodeTextView.access$000(this.textView), "color", "yy_login_sign_up_now")));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncates to whole seconds, so 4500 ms shows "4s".
        this.textView.setText(((int) (millisUntilFinished / 1000)) + "s");
        this.textView.setTextColor(this.textView.getResources().getColor(MappingDerUtil.getResource(VerificationCodeTextView.access$000(this.textView), "color", "yy_login_forget_password")));
    }
}
