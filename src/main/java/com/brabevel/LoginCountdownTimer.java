package com.brabevel;

import android.os.CountDownTimer;

import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

/**
 * Drives an AutoLoginDialog. It shows the whole seconds left and logs in automatically when time
 * runs out.
 */
public class LoginCountdownTimer extends CountDownTimer {

    public final AutoLoginDialog listener;

    public LoginCountdownTimer(AutoLoginDialog listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 3500 ms shows "3s", and 900 ms shows "0s".
        String count = String.valueOf((int) (millisUntilFinished / 1000));
        AutoLoginDialog.getCountdownView(listener).setText(count + "s");
    }

    @Override
    public void onFinish() {
        AutoLoginDialog.setAccountStore(listener, new PresenterImpl(AutoLoginDialog.getHostActivity(listener)));
       AutoLoginDialog.getAccountStore(listener).loadTokenLogin(SharedPreferencesUtil.getToken(), listener);
        listener.dismiss();
    }
}
