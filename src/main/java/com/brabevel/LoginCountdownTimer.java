package com.brabevel;

import android.os.CountDownTimer;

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
        AutoLoginDialog.setAccountStore(listener, new LocalStore(AutoLoginDialog.getHostActivity(listener)));
       AutoLoginDialog.getAccountStore(listener).autoLogin(LocalCache.getLoginToken(), listener);
        listener.dismiss();
    }
}
