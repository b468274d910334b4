/*
 * Shows a non-cancelable dialog with the saved account name and a four-second countdown. When the
 * countdown finishes, it starts a token login with the stored token and closes. Tapping the
 * switch-account view cancels the timer and opens the login box instead. The dialog is its own
 * LoginView, so the presenter reports back through addLogin or addTokenLoginFailure. onCreate must
 * run before onStart, because onStart writes to views that bindViews looks up. The static
 * accessors let LoginCountdownTimer reach the dialog's fields.
 */
package com.brabevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.LoginView;

public class AutoLoginDialog extends BaseDialog implements View.OnClickListener, LoginView {

    public Activity activity;

    public TextView usernameView;

    public TextView countdownView;

    public TextView switchAccountView;

    public LoginPresenter loginPresenter;

    public CountDownTimer countDownTimer;

    public AutoLoginDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    public static TextView getCountdownView(AutoLoginDialog dialog) {
        return dialog.countdownView;
    }

    public static LoginPresenter getLoginPresenter(AutoLoginDialog dialog) {
        return dialog.loginPresenter;
    }

    public static Activity getHostActivity(AutoLoginDialog dialog) {
        return dialog.activity;
    }

    /**
     * Returns the presenter it stored, so a caller can use it straight away.
     */
    public static LoginPresenter setLoginPresenter(AutoLoginDialog dialog, LoginPresenter loginPresenter) {
        dialog.loginPresenter = loginPresenter;
        return loginPresenter;
    }

    @Override
    public void show() {
        // Exceptions from showing the window are printed and swallowed, so a failed show leaves
        // the caller running with no dialog on screen.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // The login status is cleared only after the window closes; if super.dismiss throws,
            // the catch skips the status update.
            BrabeVelSDK sdk = BrabeVelSDK.getInstance();
            sdk.setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View ids are looked up by name at runtime, so the layout must already be set, or
     * findViewById returns null and setting the click listener throws.
     */
    public final void bindViews() {
        usernameView = findViewById(MappingDerUtil.getResource(activity, "id", "tv_automatic_user_name"));
        countdownView = findViewById(MappingDerUtil.getResource(activity, "id", "tv_countdown"));
        switchAccountView = findViewById(MappingDerUtil.getResource(activity, "id", "tv_switch_account"));

        switchAccountView.setOnClickListener(this);
    }

    public final void initLoginPresenter() {
        loginPresenter = new PresenterImpl(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "automatic_login_layout"));
        // With cancelable false the back key cannot close the dialog; only the timer or the
        // switch-account tap ends it.
        setCancelable(false);

        bindViews();
        initLoginPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();
        // The saved name is read each time the dialog starts, so a changed account shows on the
        // next start.
        usernameView.setText("账号：" + SharedPreferencesUtil.getName());

        // 创建倒计时器，4秒倒计时，每次更新间隔500毫秒
        countDownTimer = new CountDownTimer(4000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新倒计时显示
                String count = String.valueOf((int) (millisUntilFinished / 1000));
                // Integer division drops the fraction: 3600 ms left shows "3s" and 400 ms left
                // shows "0s".
                countdownView.setText(count + "s");
            }

            @Override
            public void onFinish() {
                    // A fresh PresenterImpl replaces the one from onCreate. This dialog receives the
                    // login result as LoginView.
                    loginPresenter = new PresenterImpl(activity);
                    // The login is started before dismiss, and its result still arrives through
                    // this dialog's LoginView methods after the window has closed.
                    loginPresenter.loadTokenLogin(SharedPreferencesUtil.getToken(),  AutoLoginDialog.this);
                    dismiss();
            }
        };

        // 启动倒计时器
        countDownTimer.start();
    }



    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
            // The timer is cancelled first so onFinish cannot start a token login after the user
            // chose another account.
            countDownTimer.cancel();
            dismiss();
            BrabeVelSDK.getInstance().loginBox();
    }

    @Override
    public void addLogin(UserDataBean data) {
        // The returned user data is cached before the token step uses it.
        BrabeVelSDK.getInstance().modifyCacheInformation(data);
        BrabeVelSDK.getInstance().loginOauthToken(data);
        dismiss();
        BrabeVelSDK.getInstance().showFloatWindows();
        // 检查弹窗
        if (BrabeVelSDK.getInstance().popupConfigBean != null && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null) {
            BrabeVelSDK.getInstance().checkPopup("after_login",
                    BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
        }
    }

    @Override
    public void addTokenLoginFailure(int code) {
        // For these three failure codes the saved token and random account are blanked, so no
        // stored token is left to try next time; any other code keeps them and only opens the
        // login box.
        if (code == 1101 || code == 1102 || code == 1103) {
            SharedPreferencesUtil.setToken("");
            SharedPreferencesUtil.setRandomAccount("");
        }

        BrabeVelSDK.getInstance().loginBox();
    }
}
