/*
 * Does the same work as the timer AutoLoginDialog builds in onStart, reaching the dialog's fields
 * through its static accessors. Each tick shows the whole seconds left. On finishing, it starts a
 * token login with the stored token, using the dialog as LoginView, and then dismisses the dialog.
 */
package com.brabevel;

import android.os.CountDownTimer;

import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

public class LoginCountdownTimer extends CountDownTimer {

    public final AutoLoginDialog dialog;

    public LoginCountdownTimer(AutoLoginDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String count = String.valueOf((int) (millisUntilFinished / 1000));
        AutoLoginDialog.getCountdownView(dialog).setText(count + "s");
    }

    @Override
    public void onFinish() {
        AutoLoginDialog.setLoginPresenter(dialog, new PresenterImpl(AutoLoginDialog.getHostActivity(dialog)));
       AutoLoginDialog.getLoginPresenter(dialog).loadTokenLogin(SharedPreferencesUtil.getToken(), dialog);
        dialog.dismiss();
    }
}
